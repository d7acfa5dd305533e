/*
 * Binds the schedule card: a header with icon, title, month and year, a week calendar strip, and
 * either a list of schedules or an empty placeholder. Tapping a calendar date rewrites the month
 * and year header and forwards the date to the range callback. update reattaches the button
 * listeners and rebuilds the list adapter each time, capturing the row position from the item tag.
 * Button clicks go to the constructor's listener, and schedule taps go to the base class's child
 * click listener with the card position as parent.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ListScheduleBean;
import com.rallato.clientapp.listener.OnRangeChangedListener;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.calendar.CalendarDateListener;
import com.rallato.clientapp.vendor.calendar.week.WeekCalendarView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.work.schedule.adapter.ScheduleAdapter;

/**
 * 日程显示区
 */
public class ScheduleViewHolder extends BaseViewHolder {
    private Context context;
    private ImageView appTitleIcon;
    private TextView appTitleView;
    private TextView appTitleTime;
    private TextView yearView;
    private com.rallato.clientapp.vendor.calendar.week.WeekCalendarView calendarView;
    private RecyclerView scheduleRecyclerView;
    private DrawableTextView emptyView;
    private TextView addScheduleView;
    private TextView checkOtherView;
    // 内部监听
    private OnItemClickListener listener;
    /**
     * Receives each tapped calendar date, with the month still zero-based.
     */
    private OnRangeChangedListener scheduleCallback;

    public ScheduleViewHolder(ViewGroup parent, @LayoutRes int layoutResId, OnItemClickListener listener, OnRangeChangedListener scheduleCallback) {
        super(parent, layoutResId);
        context = parent.getContext();
        this.listener = listener;
        this.scheduleCallback = scheduleCallback;
        appTitleIcon = itemView.findViewById(R.id.app_title_iv);
        appTitleView = itemView.findViewById(R.id.app_title_view);
        appTitleTime = itemView.findViewById(R.id.app_title_time_tv);
        yearView = itemView.findViewById(R.id.year_time);
        calendarView = itemView.findViewById(R.id.calendar_date_view);
        scheduleRecyclerView = itemView.findViewById(R.id.item_recycler_view);
        emptyView = itemView.findViewById(R.id.iv_empty);
        addScheduleView = itemView.findViewById(R.id.add_schedule_tv);
        checkOtherView = itemView.findViewById(R.id.check_other_schedule_tv);
    }

    /**
     * The tag is read two ways: as one position for the item listener, and as a comma pair for the
     * child listener, where the second field is passed as parent and the first as child. For a tag
     * "2,7" this calls onChildClick(view, 7, 2), and a tag without a comma skips the child call.
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (onChildClickListener != null) {
            String[] mainInfo = itemView.getTag().toString().split(",");
            if (mainInfo != null && mainInfo.length >= 2) {
                onChildClickListener.onChildClick(view, ParseUtils.parseInt(mainInfo[1]), ParseUtils.parseInt(mainInfo[0]));
            }
        }
    }

    /**
     * A single listener object is kept, so setting it again on every update does not create a new
     * one.
     */
    private CalendarDateListener calendarListener = new CalendarDateListener() {
        @Override
        public void onDateClick(int year, int month, int day) {
            // month 从 0 开始，显示时加 1
            int displayMonth = month + 1;
            String mStr = "" + displayMonth;
            // Pads single-digit months: a click with month 2 shows "03" followed by the month
            // suffix, while month 10 shows "11".
            if (displayMonth < 10) {
                mStr = "0" + displayMonth;
            }
            appTitleTime.setText(mStr + itemView.getContext().getResources().getString(R.string.time_month));
            yearView.setText(year + "");
            // The empty hook runs first, and the callback then gets the zero-based month, not
            // displayMonth.
            onDateSelectedExtra(year, month, day);
            scheduleCallback.onRangeChanged(year, month, day);
        }

        // Swiping to another week changes neither the header nor the data.
        @Override
        public void onPageChange(int year, int month, int day) {
        }
    };

    @Override
    public void update(Object obj) {
        // The tag must hold the row position as text; the button listeners below capture it.
        final int position = ParseUtils.parseInt(itemView.getTag().toString());
        if (obj == null) {
            return;
        }
        ListScheduleBean data = (ListScheduleBean) obj;
        // 日程
        appTitleIcon.setImageResource(R.drawable.icon_work_rcap);
        appTitleView.setText(context.getResources().getString(R.string.schedule_detail_title_str));
        calendarView.setOnCalendarClickListener(calendarListener);
        // Both buttons get new listeners on every bind, so a recycled holder reports this bind's
        // position. Both go to the same listener and are told apart by the clicked view.
        addScheduleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        checkOtherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmptyObject(listener)) {
                    listener.onItemClick(view, position);
                }
            }
        });
        // A non-empty list shows the recycler and hides the placeholder. An empty list hides the
        // recycler but leaves its previous adapter in place.
        if (!StringUtils.isEmptyList(data.getDatas())) {
            scheduleRecyclerView.setVisibility(View.VISIBLE);
            bindSchedules(position, data);
            emptyView.setVisibility(View.GONE);
        } else {
            scheduleRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // 绑定日程数据
    private void bindSchedules(final int position, ListScheduleBean data) {
        // A new one-column linear layout manager and a new adapter are created on every bind.
        scheduleRecyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(context, 1));
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(context, data.getDatas(), false);
        scheduleRecyclerView.setAdapter(scheduleAdapter);
        // 内部点击监听
        scheduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position2) {
                // Reports the card position as the parent and the tapped schedule's index as the
                // child; onChildClickListener must be set before a schedule is tapped.
                onChildClickListener.onChildClick(view, position, position2);
            }
        });
    }

    /**
     * Empty hook, called from a date click after the header text is set and before the range
     * callback.
     */
    private void onDateSelectedExtra(int year, int month, int day) {

    }
}
