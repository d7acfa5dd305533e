/*
 * Shows a ListVideoBean as a series row made of a cover, title, brief and an episode label built
 * from the update status and video count. Views are cached once after inflation, and update
 * rebinds all four for each item. Taps go to the shared listener with a value parsed from the row
 * tag.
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
import com.rallato.clientapp.videolib.beans.ListVideoBean;
import com.rallato.library.holder.BaseViewHolder;

public class VideoSeriesHolder extends BaseViewHolder {
    private ImageView coverView;
    private TextView titleView;
    private TextView summaryView;
    private TextView seriesView;

    public VideoSeriesHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    /**
     * Status 1 adds the prefix 更新至, status 2 adds 全, and any other status adds nothing. Counts
     * from 1 to 9 get a leading zero, and counts of zero or below become 0, then 集 is appended.
     * For example, status 1 with 7 videos gives 更新至07集, and status 2 with 12 videos gives 全12集.
     */
    private String buildSeriesText(ListVideoBean bean) {
        String state = bean.getUpdateStatus() == 1 ? "更新至" : (bean.getUpdateStatus() == 2 ? "全" : "");
        String countStr;
        int count = bean.getVideoNumber();
        if (count > 0) {
            countStr = count <= 9 ? "0" + count : count + "";
        } else {
            countStr = "0";
        }
        return state + countStr + "集";
    }

    private void bindViews() {
        coverView = itemView.findViewById(R.id.video_iv);
        titleView = itemView.findViewById(R.id.video_title_tv);
        summaryView = itemView.findViewById(R.id.video_summary_tv);
        seriesView = itemView.findViewById(R.id.video_series_tv);
    }

    @Override
    public void onClick(View view) {
        if (onItemViewClickListener != null) {
            onItemViewClickListener.onItemViewClick(view, ParseUtils.parseTag(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }

        ListVideoBean videoBean = (ListVideoBean) data;
        ImageLoadUtils.loadImageRoundedSized(itemView.getContext(), videoBean.getTitleImage(),
                R.mipmap.common_image_error_icon, coverView);
        titleView.setText(StringUtils.orDoubleDash(videoBean.getTitle()));
        summaryView.setText(videoBean.getBrief());
        seriesView.setText(buildSeriesText(videoBean));
    }
}
