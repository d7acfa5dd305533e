/*
 * Builds one WeekView per pager position, each a week shifted from the current week by its
 * distance from CENTER, and keeps the live views in a map that WeekCalendarView also reads and
 * updates. createWeekView can make views before the pager asks for them, and instantiateItem then
 * reuses them.
 */
package com.rallato.clientapp.vendor.calendar.week;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.vendor.calendar.CalendarUtils;

import java.util.Calendar;

/**
 * The weeks of a {@link WeekCalendarView}: page {@link #CENTER} is the current week.
 */
public class WeekAdapter extends PagerAdapter {
    /**
     * 1040 pages with the current week at page 520.
     */
    public static final int COUNT = 1040;
    public static final int CENTER = COUNT / 2;

    private final WeekCalendarView calendarView;
    private final SparseArray<WeekView> weekViews = new SparseArray<>();

    WeekAdapter(WeekCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public SparseArray<WeekView> getWeekViews() {
        return weekViews;
    }

    /** The view of a page, made now if the pager has not made it yet. */
    public WeekView createWeekView(int position) {
        WeekView view = weekViews.get(position);
        if (view == null) {
            Calendar today = Calendar.getInstance();
            Calendar sunday = CalendarUtils.weekStart(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            // Each page starts seven days after the one before: position CENTER + 2 starts
            // fourteen days after this week's start.
            sunday.add(Calendar.DAY_OF_MONTH, (position - CENTER) * 7);
            view = new WeekView(calendarView.getContext(), sunday);
            // Taps in the week go back to the calendar view, which spreads the selection over all
            // live weeks.
            view.setOnDateClickListener(calendarView.dayListener);
            weekViews.put(position, view);
        }
        return view;
    }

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
        WeekView view = createWeekView(position);
        // A view made ahead and already attached is not added a second time.
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        weekViews.remove(position);
    }
}
