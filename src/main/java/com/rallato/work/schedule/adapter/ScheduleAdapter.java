/*
 * A RecyclerView adapter that lists schedule items. Each row shows whether the item has not
 * started, is in progress or has expired, with an urgency flag, a reminder icon, the title and a
 * time label. It keeps its own references to the context and list it hands to the base class, and
 * uses them for inflating and binding. When showAll is false, only the first two items are shown.
 * Taps and long presses are passed on with the row position.
 */
package com.rallato.work.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnItemLongClickListener;
import com.rallato.work.R;
import com.rallato.work.schedule.bean.ScheduleBean;

import java.util.Calendar;
import java.util.List;

/**
 * 日程
 */
public class ScheduleAdapter extends BaseListAdapter {

    /**
     * These are the same context and list references passed to the base constructor.
     */
    private Context context2;
    private List<ScheduleBean> items2;
    private boolean showAll; // 是否展示所有item
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ScheduleAdapter(Context context, List<ScheduleBean> scheduleBeans, boolean showAll) {
        super(context, scheduleBeans);
        context2 = context;
        items2 = scheduleBeans;
        this.showAll = showAll;
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return items.size();
        }

        // Without showAll the count is capped at two: five items show two, and one item shows one.
        return items2.size() < 2 ? items2.size() : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tag carries the position so code that holds only the view can find its item.
        viewHolder.itemView.setTag(position);
        ((ScheduleViewHolder) viewHolder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type, and every type inflates the same row layout.
        return new ScheduleViewHolder(LayoutInflater.from(context2).inflate(R.layout.schedule_adapter_item, viewGroup, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Values other than 0, 1 and 2 leave the image untouched, so a recycled row can keep the icon
     * of the item it showed before.
     */
    private void setUrgencyIcon(ImageView importanceIcon, int urgency) {
        switch (urgency) {
            case 0:
                importanceIcon.setImageResource(R.mipmap.icon_schedule_no_urgency_flag);
                break;
            case 1:
                importanceIcon.setImageResource(R.mipmap.icon_schedule_nomal_flag);
                break;
            case 2:
                importanceIcon.setImageResource(R.mipmap.icon_schedule_importent_flag);
                break;

        }
    }

    /**
     * Looks up the row's child views and resources once, for reuse on every bind.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        TextView timeTip, contentText, progressText;
        ImageView importanceIcon, noticeIcon;
        private Resources resources;

        private ScheduleViewHolder(View view) {
            super(view);
            timeTip = view.findViewById(R.id.time_tip_tv);
            importanceIcon = view.findViewById(R.id.importent_level_iv);
            noticeIcon = view.findViewById(R.id.schedule_notice_iv);
            contentText = view.findViewById(R.id.schedule_content_tv);
            progressText = view.findViewById(R.id.schedule_progress_tv);
            resources = itemView.getResources();

        }

        @SuppressLint("SetTextI18n")
        private void bind(final int position) {

            ScheduleBean mSchedule = items2.get(position);
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long end = ParseUtils.parseToMillis(mSchedule.getEndTime());
            long start = ParseUtils.parseToMillis(mSchedule.getStartTime());
            noticeIcon.setVisibility(mSchedule.hasNotice() ? View.VISIBLE : View.GONE);
            Integer urgency = mSchedule.getUrgency();
            // The state is judged against the current time. A start still in the future means not
            // started; otherwise an end at or after now means in progress. For example, start
            // 10:00, end 11:00 and now 10:30 give in progress.
            if (start - currentTime > 0) { // 未开始
                progressText.setText(resources.getString(R.string.schedule_no_start_str));
                // A null urgency leaves the flag as it was.
                if (urgency != null) {
                    setUrgencyIcon(importanceIcon, urgency);
                }
            } else if (end - currentTime >= 0) { // 进行中
                progressText.setText(resources.getString(R.string.schedule_ing_str));
                if (urgency != null) {
                    setUrgencyIcon(importanceIcon, urgency);
                }
            } else { // 已过期
                progressText.setText(resources.getString(R.string.schedule_expired_str));
                // Expired items show the out-of-time icon in place of any urgency flag.
                importanceIcon.setImageResource(R.mipmap.icon_schedule_out_time);
            }
            contentText.setText(mSchedule.getTitle());
            timeTip.setText(mSchedule.showStarOrEndTimeStr(itemView.getContext()));
            // Listeners are set again on every bind so the captured position matches the item now
            // in this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(view, position);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(view, position);
                    }
                    // Returning true consumes the long press, even without a listener, so no tap
                    // fires after it.
                    return true;
                }
            });
        }

    }
}
