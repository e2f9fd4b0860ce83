package com.taltevo.android.oa.meeting.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the meeting screens: day/month comparison, the bookable date range, the time of
 * day of a timestamp and the texts of meeting dates and times.
 */
public class DateHelper {

    private static final long ONE_DAY = 24 * 3600 * 1000L;
    private static final long START_TIME = 8 * 3600 * 1000L;
    private static final long ONE_PERIOD = 900 * 1000L;
    /** Days after today that can still be booked. */
    private static final int MAX_DAYS = 30;
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Today at 00:00. */
    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The last bookable day, at 00:00. */
    public static Calendar getMaximumCalendar() {
        Calendar calendar = getCurrentCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, MAX_DAYS);
        return calendar;
    }

    public static boolean isSampleday(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSampleMonth(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /** Milliseconds from the local midnight of the day of time to time. */
    public static long getHhmmssByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 * 1000L
                + calendar.get(Calendar.MINUTE) * 60 * 1000L
                + calendar.get(Calendar.SECOND) * 1000L
                + calendar.get(Calendar.MILLISECOND);
    }

    /** How many days the day of date lies after the day of selectedTime. */
    public static int getRowByDate(long date, long selectedTime) {
        long start = selectedTime - getHhmmssByTime(selectedTime);
        long day = date - getHhmmssByTime(date);
        return Math.round((day - start) / (float) ONE_DAY);
    }

    /** The number of 15-minute cells from 08:00 that lie before currentTime's time of day. */
    public static int getCurrentCellPosition(Long currentTime) {
        if (currentTime == null) {
            return 0;
        }
        long time = getHhmmssByTime(currentTime) - START_TIME;
        if (time <= 0) {
            return 0;
        }
        int position = (int) ((time + ONE_PERIOD - 1) / ONE_PERIOD);
        return Math.min(position, 48);
    }

    /** The month title, e.g. 2026年12月. */
    public static String getStrByDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
    }

    /** e.g. 12月13日 周日 09:00-10:00 */
    public static String getMyMeetingDate(Long meetingDate, Long beginTime, Long endTime) {
        StringBuilder builder = new StringBuilder();
        if (meetingDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(meetingDate);
            builder.append(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(calendar.getTime()))
                    .append(" ").append(WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]).append(" ");
        }
        builder.append(formatTimeOfDay(beginTime)).append("-").append(formatTimeOfDay(endTime));
        return builder.toString();
    }

    /** e.g. 09:00-10:00 */
    public static String getMeetingRoomDtlTime(long beginTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(new Date(beginTime)) + "-" + format.format(new Date(endTime));
    }

    /** e.g. 2026年12月13日 周日 */
    public static String getMeetingRoomDtlDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime())
                + " " + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A time of day in milliseconds after midnight as HH:mm. */
    private static String formatTimeOfDay(Long time) {
        if (time == null) {
            return "";
        }
        long minutes = time / 60000L;
        return String.format(Locale.CHINA, "%02d:%02d", (minutes / 60) % 24, minutes % 60);
    }
}
