/*
 * Formats timestamps for display relative to the current time, using the default Calendar and
 * string resources, and reads a numeric group id from a message's channels. getTime shows "just",
 * minutes or hours for today, a "yesterday" label for the previous calendar day and month-day for
 * anything else, with optional HH:mm. getConversationTime always appends HH:mm, after a today or
 * yesterday label or after the month-day.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.Calendar;
import java.util.List;

public class MessageUtils {

    static public String getTime(final Context context, long timeMillis) {
        return getTime(context, timeMillis, false);
    }

    static public String getTime(final Context context, long timeMillis, boolean showTime) {

        long nowMillis = System.currentTimeMillis();

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(nowMillis);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        String result;

        // The test is the same calendar day, not within 24 hours. Integer division truncates: now
        // 10:30 and time 08:10 give 140 minutes, shown as 2 plus the hour string. A later time on
        // the same day gives a negative difference and lands in the "just" branch.
        if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            long biff = (nowMillis - timeMillis);
            if (biff < 60 * 1000) {
                result = context.getResources().getString(R.string.date_utils_just);
            } else if (biff >= 60 * 1000 && biff < 60 * 60 * 1000) {
                result = biff / (60 * 1000)
                        + context.getResources().getString(R.string.date_utils_one_minute);
            } else {
                result = biff / (60 * 60 * 1000)
                        + context.getResources().getString(R.string.date_utils_one_hour);
            }
        } else {

            // Shifting the time forward one day and comparing with today detects yesterday.
            // Calendar rolls Dec 31 into Jan 1, so this also works across a year boundary.
            calendar.add(Calendar.DATE, 1);
            if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                if (showTime) {
                    // Adding a day leaves the hour and minute unchanged, so the shifted calendar
                    // still gives the message's own time.
                    String hour = (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + calendar.get(Calendar.HOUR_OF_DAY);
                    String minute = (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE);

                    result = context.getResources().getString(R.string.date_utils_yesterday) + " " + hour + ":" + minute;
                } else {
                    result = context.getResources().getString(R.string.date_utils_yesterday);
                }
            } else {

                // Undoes the shift before reading month and day. Older dates and dates after today
                // both end here, shown without a year.
                calendar.add(Calendar.DATE, -1);

                // MONTH is zero-based, hence the +1, and single digits are zero-padded, so March
                // gives "03".
                String month = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (calendar.get(Calendar.MONTH) + 1);
                String day = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH);

                if (showTime) {
                    String hour = (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + calendar.get(Calendar.HOUR_OF_DAY);
                    String minute = (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE);

                    result = month + "-" + day + " " + hour + ":" + minute;
                } else {
                    result = month + "-" + day;
                }
            }
        }

        return result;

    }

    public static String getConversationTime(final Context context, long timeMillis) {

        long nowMillis = System.currentTimeMillis();

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(nowMillis);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        String result;

        // Hour and minute are read before any day shift, so every branch shows the message's own
        // time.
        String hour = (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + calendar.get(Calendar.HOUR_OF_DAY);
        String minute = (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE);

        if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            result = context.getResources().getString(R.string.date_utils_today) + " " + hour + ":" + minute;
        } else {
            calendar.add(Calendar.DATE, 1);
            if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                result = context.getResources().getString(R.string.date_utils_yesterday) + " " + hour + ":" + minute;
            } else {
                // Restores the original date before month and day are read.
                calendar.add(Calendar.DATE, -1);

                String month = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (calendar.get(Calendar.MONTH) + 1);
                String day = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH);
                result = month + "-" + day + " " + hour + ":" + minute;
            }
        }

        return result;

    }

    /**
     * 解析message的channel的groupToken ,如果不是为0
     */
    public static long getGroupIdFromMessage(MessageDTO messageDTO) {
        // Returns the token of the first GROUP channel whose token parses as a long, or 0 when the
        // channel list is null or empty, or when no channel qualifies.
        List<MessageChannel> channels = messageDTO.getChannels();
        if (channels != null && channels.size() > 0) {
            for (MessageChannel channel : channels) {
                if (channel != null && !Utils.isNullString(channel.getChannelType())
                        && channel.getChannelType().equals(ChannelType.GROUP.getCode())) {
                    // 拿到了chanuelType = group类型的channel
                    if (!Utils.isNullString(channel.getChannelToken())) {
                        try {
                            return Long.parseLong(channel.getChannelToken());
                        } catch (NumberFormatException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
        return 0;
    }

}
