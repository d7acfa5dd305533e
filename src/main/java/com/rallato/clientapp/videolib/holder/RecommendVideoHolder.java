/*
 * Renders one RecommendVideoBean as a row with a cover image and a title. The child views are
 * looked up once after BaseViewHolder inflates the layout, and update refills them on every bind.
 * A tap reports a tag-derived value to onItemViewClickListener when one is set.
 */
package com.rallato.clientapp.videolib.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.videolib.beans.RecommendVideoBean;
import com.rallato.library.holder.BaseViewHolder;

public class RecommendVideoHolder extends BaseViewHolder {
    private ImageView coverView;
    private TextView titleView;

    public RecommendVideoHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        coverView = itemView.findViewById(R.id.video_iv);
        titleView = itemView.findViewById(R.id.video_title_tv);
    }

    @Override
    public void onClick(View view) {
        if (onItemViewClickListener != null) {
            // getTag() must be non-null here, since its toString() result is what parseTag turns
            // into the value passed to the listener.
            onItemViewClickListener.onItemViewClick(view, ParseUtils.parseTag(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }

        RecommendVideoBean videoBean = (RecommendVideoBean) data;
        // The cover comes from getTitleImage, with common_image_error_icon as the fallback
        // resource.
        ImageLoadUtils.loadImageRoundedSized(itemView.getContext(), videoBean.getTitleImage(),
                R.mipmap.common_image_error_icon, coverView);
        titleView.setText(StringUtils.orDoubleDash(videoBean.getTitle()));

    }
}
