/*
 * Formats report periods as Chinese-style labels for the period pickers. Each call builds its own
 * SimpleDateFormat, which uses the device's default time zone.
 */
package com.taltevo.android.oa.workreport.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of report periods.
 */
public class WorkReportDateUtil {

    /** e.g. 2026年12月 */
    public static String factoryMonthDate(long time) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(time));
    }

    /** The week (Monday to Sunday) holding time, e.g. 2026.12.07-12.13 */
    public static String factoryWeekDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY moves back to
        // that week's Monday even when time falls on a Sunday. Any day of one week therefore gives
        // the same label, and Sunday is Monday plus 6 days. Only the Monday part shows the year.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date monday = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(monday)
                + "-" + new SimpleDateFormat("MM.dd", Locale.CHINA).format(calendar.getTime());
    }

    /** e.g. 2026年12月13日 */
    public static String factoryDayDate(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }
}
