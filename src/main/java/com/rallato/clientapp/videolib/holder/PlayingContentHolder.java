/*
 * Binds one VideoContentBean into a list row with a cover, title and time label, and restyles the
 * whole row when the item is the one now playing. The constructor lets BaseViewHolder inflate the
 * layout and then caches the three child views. Each call to update refills them for the bound
 * item, and onClick forwards taps to the shared listener with a value parsed from the row's tag.
 */
package com.rallato.clientapp.videolib.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.videolib.beans.VideoContentBean;
import com.rallato.library.holder.BaseViewHolder;

public class PlayingContentHolder extends BaseViewHolder {
    private ImageView coverView;
    private TextView nameView;
    private TextView timeView;

    public PlayingContentHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        coverView = itemView.findViewById(R.id.content_iv);
        nameView = itemView.findViewById(R.id.content_name_tv);
        timeView = itemView.findViewById(R.id.video_content_time_tv);
    }

    @Override
    public void onClick(View view) {
        if (onItemViewClickListener != null) {
            // A tag must be set on itemView before taps arrive, because its toString() result is
            // what ParseUtils.parseTag reads to build the value the listener receives.
            onItemViewClickListener.onItemViewClick(view, ParseUtils.parseTag(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }

        // Callers must pass a VideoContentBean here, since any other type fails this cast.
        VideoContentBean contentBean = (VideoContentBean) data;
        ImageLoadUtils.loadImageRoundedSized(itemView.getContext(), contentBean.getCoverUrl(),
                R.mipmap.common_image_error_icon, coverView);
        nameView.setText(StringUtils.orDoubleDash(contentBean.getTitle()));
        // Both branches set the title color, time text, time color and background, so a recycled
        // row never keeps the previous item's playing style.
        if (contentBean.isPlaying()) {
            nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_83ACDA));
            timeView.setText("正在播放");
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_4c3e59cc));
        } else {
            nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_7fFFFFFF));
            timeView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_7fCCCCCC));
            timeView.setText(DateUtils2.formatDuration(contentBean.getDuration()));
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
        }
    }
}
