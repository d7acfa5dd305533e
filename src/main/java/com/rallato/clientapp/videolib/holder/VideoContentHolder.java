/*
 * Binds one VideoContentBean into a row showing its cover, title and formatted duration, and marks
 * the entry now playing only by the color of its title. View lookup happens once after inflation,
 * and update rebinds the views for each item. onClick reports a value parsed from the row tag to
 * the shared listener.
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

public class VideoContentHolder extends BaseViewHolder {
    private ImageView coverView;
    private TextView nameView;
    private TextView timeView;

    public VideoContentHolder(ViewGroup parent, int layoutId) {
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
            // This needs a non-null tag on itemView, whose string form parseTag turns into the
            // value the listener receives.
            onItemViewClickListener.onItemViewClick(view, ParseUtils.parseTag(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }

        VideoContentBean contentBean = (VideoContentBean) data;
        ImageLoadUtils.loadImageRoundedSized(itemView.getContext(), contentBean.getCoverUrl(),
                R.mipmap.common_image_error_icon, coverView);
        nameView.setText(StringUtils.orDoubleDash(contentBean.getTitle()));
        // The duration is shown on every row, playing or not, formatted by
        // DateUtils2.formatDuration.
        timeView.setText(DateUtils2.formatDuration(contentBean.getDuration()));
        // Setting the color in both branches keeps a recycled row from carrying over the playing
        // highlight.
        if (contentBean.isPlaying()) {
            nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_3e59cc));
        } else {
            nameView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_222222));
        }
    }
}
