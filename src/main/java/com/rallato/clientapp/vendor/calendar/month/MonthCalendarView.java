/*
 * Pages through the months around the current one, each page a MonthView built on demand and
 * cached by position, with one selection shared by every live page. Taps inside a page come back
 * through dayListener, swipes arrive through the page-change listener, and showDate moves the
 * pager from outside. All three go through select, which stores the day and pushes it to every
 * cached view. Taps and swipes reach the outer listener, while showDate does not notify it.
 */
package com.rallato.clientapp.vendor.calendar.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.vendor.calendar.CalendarDateListener;

import java.util.Calendar;

/**
 * Months to swipe through, starting at the current one with today selected. Swiping selects the
 * same day number in the new month (or its last day).
 */
public class MonthCalendarView extends ViewPager {
    /**
     * 240 pages with the current month at page 120, so the pager reaches 120 months back and 119
     * ahead.
     */
    private static final int COUNT = 240;
    private static final int CENTER = COUNT / 2;

    /**
     * Holds only the pages the pager keeps now; destroyItem drops them, so select and refreshMarks
     * reach just those.
     */
    private final SparseArray<MonthView> monthViews = new SparseArray<>();
    private CalendarDateListener listener;
    private int selYear, selMonth, selDay;

    /**
     * Receives taps from every MonthView, so a day picked in one page is marked in all live pages
     * before the outer listener hears of it; page changes reported by the views are ignored.
     */
    private final CalendarDateListener dayListener = new CalendarDateListener() {
        @Override
        public void onDateClick(int year, int month, int day) {
            select(year, month, day);
            if (listener != null) listener.onDateClick(year, month, day);
        }

        @Override
        public void onPageChange(int year, int month, int day) {
        }
    };

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        selYear = today.get(Calendar.YEAR);
        selMonth = today.get(Calendar.MONTH);
        selDay = today.get(Calendar.DAY_OF_MONTH);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView view = monthView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                monthViews.remove(position);
            }
        });
        // Set before the page listener is attached, so starting at the centre reports no page
        // change.
        setCurrentItem(CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MonthView view = monthView(position);
                Calendar c = Calendar.getInstance();
                c.set(view.getYear(), view.getMonth(), 1);
                // Keeps the selected day number but clamps it to the new month's length: with the
                // 31st selected, a swipe to a 30-day month selects the 30th.
                int day = Math.min(selDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                select(view.getYear(), view.getMonth(), day);
                if (listener != null) listener.onPageChange(selYear, selMonth, selDay);
            }
        });
    }

    private MonthView monthView(int position) {
        MonthView view = monthViews.get(position);
        if (view == null) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, position - CENTER);
            view = new MonthView(getContext(), c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            view.setOnDateClickListener(dayListener);
            // A page built late still shows the current selection.
            view.setSelectDate(selYear, selMonth, selDay);
            monthViews.put(position, view);
        }
        return view;
    }

    private void select(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
        for (int i = 0; i < monthViews.size(); i++) monthViews.valueAt(i).setSelectDate(year, month, day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed at six 44 dp rows, the height each MonthView asks for.
        int height = (int) (6 * 44 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnCalendarClickListener(CalendarDateListener listener) {
        this.listener = listener;
    }

    /** Shows the month of a day and selects it, without telling the listener. Month 0-based. */
    public void showDate(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // The month distance from the current month is added to CENTER: a target two months ahead
        // gives 122, and December of last year while today is in January gives 120 - 12 + 11 =
        // 119.
        int page = CENTER + (year - today.get(Calendar.YEAR)) * 12 + month - today.get(Calendar.MONTH);
        // Selecting first makes the page listener, fired by setCurrentItem, clamp from the target
        // day rather than the old one.
        select(year, month, day);
        CalendarDateListener saved = listener;
        // With the listener cleared, any page change caused by setCurrentItem is not passed on.
        listener = null;
        setCurrentItem(page, false);
        // Selecting again restores the exact target day after the page listener has run its own
        // select.
        select(year, month, day);
        listener = saved;
    }

    /** Redraws the marks (schedules, attendance states) of the shown months. */
    public void refreshMarks() {
        // Redrawing reruns onDraw, which reads the shared status and schedule data again.
        for (int i = 0; i < monthViews.size(); i++) monthViews.valueAt(i).invalidate();
    }
}
