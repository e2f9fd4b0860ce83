/*
 * Picks one of four patterns by comparing a time with today and yesterday, then formats it with a
 * fresh SimpleDateFormat in Locale.CHINA.
 */
package com.taltevo.android.oa.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the office (OA) lists.
 */
public class OADateUtils {

    /**
     * A time as shown in lists: HH:mm today, 昨天 HH:mm yesterday, MM-dd HH:mm earlier this year,
     * yyyy-MM-dd HH:mm before; null gives "".
     */
    public static String formatTime(Long time) {
        if (time == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls the year back as well, so on the first day of a year, yesterday still
        // matches the last day of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        // The checks run from newest to oldest; a future time in the same year falls through to
        // MM-dd HH:mm.
        if (sameDay(now, calendar)) {
            pattern = "HH:mm";
        } else if (sameDay(yesterday, calendar)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        // Building a new formatter on each call means no SimpleDateFormat is shared between
        // threads; for example, a time yesterday at 09:05 gives 昨天 09:05.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static boolean sameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
