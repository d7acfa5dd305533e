/*
 * Shows one week as a single row of seven days from the given start, and gives that start as a
 * Joda DateTime for range queries.
 */
package com.rallato.clientapp.vendor.calendar.week;

import android.content.Context;

import com.rallato.clientapp.vendor.calendar.DayGridView;

import org.joda.time.DateTime;

import java.util.Calendar;

/**
 * One week, Sunday to Saturday.
 */
public class WeekView extends DayGridView {

    public WeekView(Context context, Calendar sunday) {
        super(context, sunday, 1);
    }

    @Override
    protected boolean inRange(Calendar day) {
        // Every day counts as in range, so none is greyed and any can be tapped.
        return true;
    }

    /** The Sunday at 00:00. */
    public DateTime getStartDate() {
        return new DateTime(first.getTimeInMillis());
    }

    /** The Saturday at 23:59:59. */
    public DateTime getEndDate() {
        return getStartDate().plusDays(7).minusSeconds(1);
    }
}
