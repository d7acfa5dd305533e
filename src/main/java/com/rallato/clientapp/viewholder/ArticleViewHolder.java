/*
 * Binds one article list row. The constructor looks up the root, title, time and cover views once,
 * and update fills them from an ArticleVO on each bind. Clicks on the root layout go to the item
 * click listener with the position parsed from the row's tag, so the adapter must set that tag to
 * a number string before the row is clicked.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ArticleVO;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ArticleViewHolder extends BaseViewHolder {

    private ConstraintLayout rootLayout;
    private ImageView coverImage;
    private TextView titleView;
    private TextView updateTimeView;

    public ArticleViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        rootLayout = itemView.findViewById(R.id.rootView);
        // The root layout gets this background and the click listener; itemView itself has no
        // listener here.
        rootLayout.setBackgroundResource(R.drawable.view_click_background);
        titleView = itemView.findViewById(R.id.tv_title);
        updateTimeView = itemView.findViewById(R.id.tv_updateTime);
        coverImage = itemView.findViewById(R.id.coverImage);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }
        ArticleVO articleVO = (ArticleVO) data;
        titleView.setText(articleVO.getTitle());
        // The update time is shown through DateUtils.getMonth, so the row shows that method's
        // output rather than the raw value.
        updateTimeView.setText(DateUtils.getMonth(articleVO.getUpdateTime()));
        // If the cover cannot be loaded, the common error image is shown instead.
        ImageLoadUtils.loadWithErrorImage(itemView.getContext(), articleVO.getCoverImage(), R.mipmap.common_image_error_icon, coverImage);

    }
}
