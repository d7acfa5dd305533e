package com.rallato.clientapp.vendor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rallato.clientapp.vendor.R;
import com.rallato.clientapp.vendor.calendar.month.MonthCalendarView;
import com.rallato.clientapp.vendor.calendar.week.WeekCalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar (id mcvCalendar), a week calendar (id wcvCalendar) and the day's list (id
 * recycler_view), as its layout holds them; a day picked in one calendar is selected in the
 * other, then the listener hears of it. When first shown, each calendar tells the listener of
 * the day it starts on (today).
 */
public class ScheduleLayout extends LinearLayout {
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private ScheduleRecyclerView recyclerView;
    private CalendarDateListener listener;
    private boolean shown;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        monthCalendar = findViewById(R.id.mcvCalendar);
        weekCalendar = findViewById(R.id.wcvCalendar);
        recyclerView = findViewById(R.id.recycler_view);
        CalendarDateListener inner = new CalendarDateListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                showDate(year, month, day);
                if (listener != null) listener.onDateClick(year, month, day);
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                showDate(year, month, day);
                if (listener != null) listener.onPageChange(year, month, day);
            }
        };
        if (monthCalendar != null) monthCalendar.setOnCalendarClickListener(inner);
        if (weekCalendar != null) weekCalendar.setOnCalendarClickListener(inner);
    }

    private void showDate(int year, int month, int day) {
        if (monthCalendar != null) monthCalendar.showDate(year, month, day);
        if (weekCalendar != null) weekCalendar.showDate(year, month, day);
    }

    public void setOnCalendarClickListener(CalendarDateListener listener) {
        this.listener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) return;
        shown = true;
        // each calendar's first selection, today, once the screen that holds them is set up
        post(() -> {
            int[] f = CalendarUtils.toFields(new Date());
            for (Object calendar : new Object[]{monthCalendar, weekCalendar}) {
                if (calendar != null && listener != null) listener.onDateClick(f[0], f[1], f[2]);
            }
        });
    }

    /** Selects the day in both calendars and redraws their marks; the listener is not told. */
    public void setData(Date date) {
        int[] f = CalendarUtils.toFields(date);
        showDate(f[0], f[1], f[2]);
        if (monthCalendar != null) monthCalendar.refreshMarks();
        if (weekCalendar != null) {
            for (int i = 0; i < weekCalendar.getWeekViews().size(); i++) weekCalendar.getWeekViews().valueAt(i).invalidate();
        }
    }
}
