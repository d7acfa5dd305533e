/*
 * Pages through weeks built by its WeekAdapter and keeps the selected day in step across the live
 * WeekViews. Taps arrive through dayListener; swipes arrive through the page listener, which picks
 * the same weekday in the new week. showDate jumps to a week from outside without notifying
 * anyone. The adapter's view map is the state all three read and change.
 */
package com.rallato.clientapp.vendor.calendar.week;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.rallato.clientapp.vendor.calendar.CalendarDateListener;

import java.util.Calendar;

/**
 * Weeks to swipe through, starting at the current one with today selected. Swiping keeps the
 * weekday that was selected.
 */
public class WeekCalendarView extends ViewPager {
    private final WeekAdapter weekAdapter = new WeekAdapter(this);
    private CalendarDateListener listener;

    /**
     * Package-visible so WeekAdapter can attach it to each view it makes; a tap marks the day in
     * all live weeks, then the outer listener is told.
     */
    final CalendarDateListener dayListener = new CalendarDateListener() {
        @Override
        public void onDateClick(int year, int month, int day) {
            for (int i = 0; i < weekAdapter.getWeekViews().size(); i++) {
                weekAdapter.getWeekViews().valueAt(i).setSelectDate(year, month, day);
            }
            if (listener != null) listener.onDateClick(year, month, day);
        }

        @Override
        public void onPageChange(int year, int month, int day) {
        }
    };

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(weekAdapter);
        Calendar today = Calendar.getInstance();
        // The centre view is made ahead so it already carries today's selection when the pager
        // first shows it.
        weekAdapter.createWeekView(WeekAdapter.CENTER)
                .setSelectDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        setCurrentItem(WeekAdapter.CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            // Remembered so the selection of the week just left can be read.
            private int lastPosition = WeekAdapter.CENTER;

            @Override
            public void onPageSelected(int position) {
                WeekView view = weekAdapter.createWeekView(position);
                WeekView previous = weekAdapter.getWeekViews().get(lastPosition);
                lastPosition = position;
                Calendar day = view.getStartDate().toGregorianCalendar();
                // Offsets the new week's start by the weekday of the old selection, so a Wednesday
                // (DAY_OF_WEEK 4) gives start plus 3; if the old week has no view in the map or
                // has nothing selected, the start day itself is chosen.
                if (previous != null && previous.getSelectYear() >= 0) {
                    Calendar selected = Calendar.getInstance();
                    selected.set(previous.getSelectYear(), previous.getSelectMonth(), previous.getSelectDay());
                    day.add(Calendar.DAY_OF_MONTH, selected.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
                }
                view.setSelectDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                if (listener != null) {
                    listener.onPageChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One 44 dp row, the height of a single WeekView.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnCalendarClickListener(CalendarDateListener listener) {
        this.listener = listener;
    }

    public WeekAdapter getWeekAdapter() {
        return weekAdapter;
    }

    public SparseArray<WeekView> getWeekViews() {
        return weekAdapter.getWeekViews();
    }

    public WeekView getCurrentWeekView() {
        // Null when the current page has no view in the map.
        return weekAdapter.getWeekViews().get(getCurrentItem());
    }

    /** Shows the week of a day and selects it, without telling the listener. Month 0-based. */
    public void showDate(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // The week distance from today's week, as computed by CalendarUtils.getWeekOffset, is
        // added to CENTER.
        int page = WeekAdapter.CENTER + com.rallato.clientapp.vendor.calendar.CalendarUtils.getWeekOffset(
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), year, month, day);
        CalendarDateListener saved = listener;
        // Cleared so the page change caused by setCurrentItem is not passed on as onPageChange.
        listener = null;
        setCurrentItem(page, false);
        // Makes sure the target week exists in the map, so the loop below marks it even before the
        // pager builds it.
        weekAdapter.createWeekView(page);
        // Overrides the weekday the page listener picked with the requested day.
        for (int i = 0; i < weekAdapter.getWeekViews().size(); i++) {
            weekAdapter.getWeekViews().valueAt(i).setSelectDate(year, month, day);
        }
        listener = saved;
    }
}
