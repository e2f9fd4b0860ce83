/*
 * Static helpers that turn times into text for the punch screens. All of them use the device's
 * default time zone, and the formatters are built fresh on each call.
 */
package com.taltevo.android.oa.punch.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers of the punch screens.
 */
public class PunchDateUtils {

    /**
     * One- or two-digit hour, a colon, then exactly two minute digits; find takes the first match
     * anywhere in the text.
     */
    private static final Pattern HH_MM = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /** Today at 00:00. */
    public static long getTodayTime() {
        // Zeroing these four fields of the current time gives midnight at the start of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether time lies on a day after today. */
    public static boolean isTomorrow(long time) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(getTodayTime());
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Compares against tomorrow's midnight: 23:59 today gives false, and any time from 00:00
        // tomorrow onwards gives true, however far ahead.
        return time >= tomorrow.getTimeInMillis();
    }

    /** The first HH:mm in a time text ("2026-12-13 08:05:00" gives 08:05); the text itself if none. */
    public static String changeStringHHmm(String time) {
        if (time == null) {
            return "";
        }
        Matcher matcher = HH_MM.matcher(time);
        if (!matcher.find()) {
            return time;
        }
        String hour = matcher.group(1);
        // Pads a one-digit hour, so "8:05" gives "08:05"; a null text gives "".
        return (hour.length() == 1 ? "0" + hour : hour) + ":" + matcher.group(2);
    }

    public static String getHourStrByTime(long time) {
        return new SimpleDateFormat("HH", Locale.CHINA).format(new Date(time));
    }

    public static String getMinuteStrByTime(long time) {
        return new SimpleDateFormat("mm", Locale.CHINA).format(new Date(time));
    }
}
