package com.rallato.clientapp.widget.pictureselector.tools;

import com.rallato.clientapp.vendor.utils.DateUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts of the picture/video pickers, the schedules and the article list.
 * Times given as text are epoch milliseconds or "yyyy-MM-dd[ HH:mm[:ss]]".
 */
public class DateUtils {

    /** "2026-12-14" */
    public static String getTime(Date date) {
        return DateUtils2.format(date, "yyyy-MM-dd");
    }

    /** "2026-12": the month key of the schedule list. */
    public static String getTime2(Date date) {
        return DateUtils2.format(date, "yyyy-MM");
    }

    /** "2026-12-14 09:30" from a time text; the text itself when it is not a time. */
    public static String getTime3(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : DateUtils2.format(date, "yyyy-MM-dd HH:mm");
    }

    /** "09:30" from a time text. */
    public static String getStandardTime(String time) {
        Date date = parse(time);
        return date == null ? "" : DateUtils2.format(date, "HH:mm");
    }

    /** "12-14" from a time text; the text itself when it is not a time. */
    public static String getMonth(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : DateUtils2.format(date, "MM-dd");
    }

    /** A duration in milliseconds as "mm:ss" (e.g. 65000 -> "01:05"). */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String text = time.trim();
        if (text.matches("\\d{9,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
