package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the app: epoch milliseconds from the server shown as text ("yyyy-MM-dd" and
 * friends), day and week rules, relative times of messages.
 */
public class DateUtils2 {

    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A missing or zero time gives null. */
    public static String format(Long time, String pattern) {
        return time == null || time == 0 ? null : format(new Date(time), pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String formatTimestamp(Long time, String pattern) {
        return format(time, pattern);
    }

    /** A timestamp in milliseconds sent as text (the market's trading models); null gives null. */
    public static String formatTimestamp(String time, String pattern) {
        return time == null ? null : format(Long.valueOf(time), pattern);
    }

    public static String formatTimeOrEmpty(Long time, String pattern) {
        String text = format(time, pattern);
        return text == null ? "" : text;
    }

    public static String formatDate(long time) {
        return formatTime(time, DATE);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDay(Date date) {
        return format(date, DATE);
    }

    public static String formatDateOrEmpty(Long time) {
        return formatTimeOrEmpty(time, DATE);
    }

    public static String formatDateOrDefault(Long time, String defaultText) {
        String text = format(time, DATE);
        return text == null ? defaultText : text;
    }

    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME);
    }

    public static String formatDateTime(long time) {
        return formatTime(time, DATE_TIME);
    }

    public static String formatDateTimeOrEmpty(Long time) {
        return formatTimeOrEmpty(time, DATE_TIME);
    }

    public static String formatDateTimeOrDefault(Long time, String defaultText) {
        String text = format(time, DATE_TIME);
        return text == null ? defaultText : text;
    }

    /** e.g. "2024年03月05日" */
    public static String formatDateChinese(long time) {
        return formatTime(time, "yyyy年MM月dd日");
    }

    /** A date in China's time zone (GMT+8) whatever the device's zone is. */
    public static String formatGmt8(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(date);
    }

    /** The date and time in the device's format, e.g. for a mail's send date. */
    public static String formatLocalDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** A time (ms) in the device's date and time format, e.g. an application's time in a record list. */
    public static String formatTime(Context context, long time) {
        return formatLocalDate(context, time);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Time left until [deadline] (ms), e.g. "2天3小时5分"; a past deadline gives "0分". */
    public static String formatCountdown(long deadline) {
        long minutes = Math.max(0, deadline - System.currentTimeMillis()) / 60000;
        long days = minutes / (24 * 60), hours = minutes % (24 * 60) / 60, mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (days > 0 || hours > 0) sb.append(hours).append("小时");
        return sb.append(mins).append("分").toString();
    }

    /**
     * A message time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatRelativeTime(long time) {
        if (time <= 0) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (isSameDay(now.getTime(), then.getTime())) {
            return formatTime(time, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday.getTime(), then.getTime())) {
            return "昨天 " + formatTime(time, "HH:mm");
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatTime(time, "MM-dd HH:mm");
        }
        return formatTime(time, DATE_TIME);
    }

    public static String formatSmartTime(long time) {
        return formatRelativeTime(time);
    }

    /**
     * A past moment in seconds: "刚刚" under a minute, "n分钟前" under an hour, "n小时前" under a
     * day, else the date.
     */
    public static String formatRelativeSeconds(long seconds) {
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 24 * 3600) return diff / 3600 + "小时前";
        return formatDate(seconds * 1000);
    }

    /** "yyyy-MM-dd" of today. */
    public static String currentDate() {
        return format(new Date(), DATE);
    }

    /** "HH:mm" of now. */
    public static String currentTime() {
        return format(new Date(), "HH:mm");
    }

    public static String getYesterday() {
        return getYesterdayFormatted(DATE);
    }

    public static String getYesterdayFormatted(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return format(calendar.getTime(), pattern);
    }

    /** 0 is Monday ("周一") to 6 Sunday (an ISO weekday less one, as the attendance days give it); other values give "". */
    public static String getWeekName(int index) {
        return index >= 0 && index < WEEK_NAMES.length ? WEEK_NAMES[index] : "";
    }

    /** A "yyyy-MM-dd" date; text that does not parse gives null. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Epoch milliseconds or a "yyyy-MM-dd" date; empty or unreadable text gives now. */
    public static Date parseTimestamp(String text) {
        if (text == null || text.trim().isEmpty()) return new Date();
        try {
            return new Date(Long.parseLong(text.trim()));
        } catch (NumberFormatException e) {
            Date date = parseDate(text.trim());
            return date == null ? new Date() : date;
        }
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) return false;
        return format(first, DATE).equals(format(second, DATE));
    }

    public static boolean isDateEqual(Date first, Date second) {
        return isSameDay(first, second);
    }

    /** Whether [first] falls on [day], a date written as yyyy-MM-dd (a schedule's own day). */
    public static boolean isDateEqual(Date first, String day) {
        return first != null && format(first, DATE).equals(day);
    }

    /** Whether [time] lies in the current week (weeks start on Monday). */
    public static boolean isSameWeek(long time) {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar then = Calendar.getInstance();
        then.setFirstDayOfWeek(Calendar.MONDAY);
        then.setTimeInMillis(time);
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        then.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return isSameDay(now.getTime(), then.getTime());
    }

    public static boolean isSameMonth(long time) {
        return format(new Date(), "yyyy-MM").equals(formatTime(time, "yyyy-MM"));
    }

    /** -1 before start, 0 from start to end, 1 after end. */
    public static int compareRange(long start, long now, long end) {
        if (now < start) return -1;
        return now <= end ? 0 : 1;
    }
}
