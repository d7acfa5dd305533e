package com.rallato.clientapp.vendor.calendar.month;

import android.content.Context;

import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.calendar.DayGridView;

import java.util.Calendar;

/**
 * One month in six rows of weeks; the days of the months around it are grey.
 */
public class MonthView extends DayGridView {
    private final int year;
    private final int month;

    /** Month 0-based. */
    public MonthView(Context context, int year, int month) {
        super(context, CalendarUtils.weekStart(year, month, 1), 6);
        this.year = year;
        this.month = month;
    }

    @Override
    protected boolean inRange(Calendar day) {
        return day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
