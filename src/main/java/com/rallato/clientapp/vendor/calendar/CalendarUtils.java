package com.rallato.clientapp.vendor.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Date rules of the calendar views. Date keys are "yyyy-MM-dd"; weeks start on Sunday.
 */
public class CalendarUtils {

    /** Days ("yyyy-MM-dd") that have schedules; the calendars mark them with a dot. */
    public static final List<String> scheduleDates = new ArrayList<>();

    /** Attendance status of days ("yyyy-MM-dd"); the month calendar colours them. */
    public static final Map<String, Integer> statusMap = new HashMap<>();

    /** e.g. (2024, 3, 5) -> "2024-03-05"; the month is 1-based. */
    public static String toDateString(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    public static String formatDate(int year, int month, int day) {
        return toDateString(year, month, day);
    }

    /** e.g. (2024, 3) -> "03月 2024"; the month is 1-based. */
    public static String formatMonthTitle(int year, int month) {
        return String.format(Locale.CHINA, "%02d月 %d", month, year);
    }

    /**
     * How long after first second is, in ms (second - first), both read with the pattern (e.g. "HH:mm"); 0 when one
     * does not parse. The attendance screens pass (shift start, now): positive once the start has passed.
     */
    public static long getTimeDiff(String first, String second, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            return format.parse(second).getTime() - format.parse(first).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long timeDiff(String first, String second, String pattern) {
        return getTimeDiff(first, second, pattern);
    }

    public static long diffTime(String first, String second, String pattern) {
        return getTimeDiff(first, second, pattern);
    }

    private static Calendar day(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Whole days from today to a "yyyy-MM-dd" date: 0 today, 1 tomorrow, -1 yesterday. */
    public static int daysUntil(String date) {
        try {
            Calendar target = Calendar.getInstance();
            target.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            long diff = day(target).getTimeInMillis() - day(Calendar.getInstance()).getTimeInMillis();
            return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** -1 for a past day, 0 for today, 1 for a future day. */
    public static int dayOffset(String date) {
        return Integer.signum(daysUntil(date));
    }

    public static int compareWithToday(String date) {
        return dayOffset(date);
    }

    /** {year, 0-based month, day} of a date. */
    public static int[] toFields(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] getYearMonthDay(Date date) {
        return toFields(date);
    }

    /** The Sunday that starts the week of a day (months 0-based). */
    public static Calendar weekStart(int year, int month, int day) {
        Calendar c = day(Calendar.getInstance());
        c.set(year, month, day);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    /** Weeks from the week of the first day to the week of the second (months 0-based). */
    public static int getWeekOffset(int year, int month, int day, int toYear, int toMonth, int toDay) {
        long diff = weekStart(toYear, toMonth, toDay).getTimeInMillis() - weekStart(year, month, day).getTimeInMillis();
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(7));
    }
}
