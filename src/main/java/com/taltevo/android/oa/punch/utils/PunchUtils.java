/*
 * Formats two kinds of time: rule times stored as milliseconds past the punch day's midnight, and
 * real timestamps. Both get a prefix when they fall on a day other than the reference day. The
 * class also forwards the entry call to PunchActivity.
 */
package com.taltevo.android.oa.punch.utils;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.oa.punch.activity.PunchActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time texts of punch rules (times given as milliseconds after the punch day's midnight, which may
 * pass into the next day) and the punch tool's entry.
 */
public class PunchUtils {

    /**
     * 86,400,000 milliseconds.
     */
    private static final long ONE_DAY = 24 * 3600 * 1000L;

    /** HH:mm of a time of day in milliseconds after midnight, folded into one day. */
    public static String getHHMMByMillisecond(long millisecond) {
        // The remainder drops whole days and the division keeps whole minutes. Example: 30,600,000
        // ms (8.5 h) gives 510 minutes, "08:30"; 95,400,000 ms (26.5 h) folds to 9,000,000 ms, 150
        // minutes, "02:30".
        long minutes = (millisecond % ONE_DAY) / 60000L;
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Whether a time of day in milliseconds after midnight lies on the next day or later. */
    public static boolean isMoreOneDay(long millisecond) {
        // Exactly 24 hours already counts as the next day.
        return millisecond >= ONE_DAY;
    }

    /**
     * HH:mm of a rule time of the punch day, with 次日 in front when it passes into the next day;
     * null rule time gives "".
     */
    public static String getPreHHMMByMillisecond(Long punchDate, Long millisecond) {
        if (millisecond == null) {
            return "";
        }
        // The prefix depends only on the rule time. Example: 95,400,000 ms gives "次日02:30".
        return (isMoreOneDay(millisecond) ? "次日" : "") + getHHMMByMillisecond(millisecond);
    }

    /** HH:mm of a timestamp, with 昨日 or 明日 in front when it is not on now's day. */
    public static String getPreHHMMByTimestamp(long now, Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        String hhmm = String.format(Locale.CHINA, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // Compares calendar days, not 24-hour spans, so 23:50 yesterday and 00:10 today differ by
        // a day. Any earlier day gets 昨日 and any later day gets 明日, even several days away.
        long day = dayStart(timestamp);
        long today = dayStart(now);
        if (day < today) {
            return "昨日" + hhmm;
        } else if (day > today) {
            return "明日" + hhmm;
        }
        return hhmm;
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Opens the punch clock with the route's parameters. */
    public static void actionpunchClockTool(Context context, Bundle bundle) {
        // The bundle is passed through unchanged.
        PunchActivity.actionActivity(context, bundle);
    }
}
