/*
 * Formats and parses dates for display and server exchange. Every pattern uses Locale.CHINA, and
 * Calendar uses the device's default time zone. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads. formatTimeForComment chooses a relative wording by testing
 * cases in a fixed order. That order uses getDayMinTimes for the start of today and isSameYear for
 * the last fallback.
 */
package com.taltevo.android.utils;

import android.content.Context;

import com.taltevo.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * These are fixed-length units, so DAY is always 24 hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form the server reads and writes times in.
     */
    public static String getTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(timeMillis));
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", else "yyyy-MM-dd HH:mm"; null when the text is neither.
     */
    public static Date changeString2DateDetail(String text) {
        if (Utils.isNullString(text)) {
            return null;
        }
        // The seconds pattern is tried first, so "2024-03-05 10:20" fails it and then parses with
        // the minutes pattern.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * "yyyy-MM-dd HH:mm"; "" for no date.
     */
    public static String changeDate2String3(Date date) {
        return date == null ? "" : format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * e.g. "2024年03月05日".
     */
    public static String changeDateStringCN(long timeMillis) {
        return format("yyyy年MM月dd日", new Date(timeMillis));
    }

    public static String getHourAndMinTime(long timeMillis) {
        return format("HH:mm", new Date(timeMillis));
    }

    /**
     * "MM-dd HH:mm"; "" for no time.
     */
    public static String getTimeWithOutYearAndMillis(Long timeMillis) {
        return timeMillis == null ? "" : format("MM-dd HH:mm", new Date(timeMillis));
    }

    public static String getYearMonthDay(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * The first millisecond of the date's day.
     */
    public static long getDayMinTimes(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameYear(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar other = Calendar.getInstance();
        other.setTime(second);
        // Compares only the calendar year, so 31 December and 1 January of the next year count as
        // different years.
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }

    /**
     * How long ago, for comments and posts: "just now" under a minute, minutes under an hour,
     * hours the same day, "yesterday HH:mm", "MM-dd HH:mm" this year, else the whole date.
     */
    public static String formatTimeForComment(long timeMillis, Context context) {
        long now = System.currentTimeMillis();
        long passed = now - timeMillis;
        Date date = new Date(timeMillis);
        long todayStart = getDayMinTimes(new Date(now));
        // The absolute value puts times up to a minute in the future under "just now" as well.
        if (Math.abs(passed) < MINUTE) {
            return context.getString(R.string.time_just_now);
        }
        // This test comes before the same-day test, so it wins across midnight. At 00:20, a time
        // of 23:50 the day before shows "30" minutes, not "yesterday".
        if (passed >= 0 && passed < HOUR) {
            return context.getString(R.string.time_minutes_ago, passed / MINUTE);
        }
        if (timeMillis >= todayStart && timeMillis < todayStart + DAY) {
            // Integer division truncates, so 1 h 59 min ago shows 1. max keeps the count at 1 or
            // more.
            return context.getString(R.string.time_hours_ago, Math.max(1, passed / HOUR));
        }
        // This covers the 24 hours before today's midnight, as long as the time did not already
        // fall under the minute rules above.
        if (timeMillis >= todayStart - DAY && timeMillis < todayStart) {
            return context.getString(R.string.time_yesterday, format("HH:mm", date));
        }
        if (isSameYear(date, new Date(now))) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }
}
