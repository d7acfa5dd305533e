package com.rallato.clientapp.vendor.calendar;

/**
 * Days picked on the calendar views. Months are 0-based, as in java.util.Calendar.
 */
public interface CalendarDateListener {
    /** A day was tapped, or selected by code. */
    void onDateClick(int year, int month, int day);

    /** Another week or month was swiped in; the day is the one selected on it. */
    void onPageChange(int year, int month, int day);
}
