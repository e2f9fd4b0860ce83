/*
 * Turns a reminder's day and optional time of day into its due text. The day becomes a relative
 * word for yesterday, today or tomorrow, otherwise a Chinese-style date that shows the year only
 * outside the current year. The time is appended as HH:mm only when one is set.
 */
package com.taltevo.android.oa.remind.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The due text of a reminder: 今天/明天/昨天, else the date (with the year when not this year),
 * followed by the time when there is one.
 */
public class OARemindDateUtil {

    /**
     * @param planDate the day, epoch milliseconds of its midnight; null gives ""
     * @param planTime milliseconds after midnight; null or 0 means the whole day
     */
    public static String formatRemindTime(Long planDate, Long planTime) {
        if (planDate == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(planDate);
        Calendar today = Calendar.getInstance();
        // Comparing local day numbers instead of raw millisecond gaps keeps 23:00 yesterday and
        // 00:30 today exactly one day apart, even though they are only 90 minutes apart.
        int dayDiff = dayIndex(day) - dayIndex(today);
        String date;
        if (dayDiff == 0) {
            date = "今天";
        } else if (dayDiff == 1) {
            date = "明天";
        } else if (dayDiff == -1) {
            date = "昨天";
        } else if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            date = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(planDate));
        } else {
            date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(planDate));
        }
        if (planTime == null || planTime <= 0) {
            return date;
        }
        long minutes = planTime / 60000L;
        // Example: planTime 34200000 gives 570 minutes, so hours 570/60=9 and minutes 570%60=30,
        // shown as " 09:30". The % 24 wraps a value of a day or more back into 0 to 23.
        return date + String.format(Locale.CHINA, " %02d:%02d", (minutes / 60) % 24, minutes % 60);
    }

    /** Days since the epoch in local time. */
    private static int dayIndex(Calendar calendar) {
        // Adding the zone and daylight offsets to the UTC milliseconds before dividing by 86400000
        // counts local midnights. floorDiv keeps instants before 1970 from rounding toward zero.
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(calendar.getTimeInMillis() + offset, 24 * 3600 * 1000L);
    }
}
