/*
 * Formats a moment for display in the user's own date and time format.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class TimeUtils {

    /**
     * The day of the time in the user's date format; with dateOnly false, the time of day follows.
     */
    public static String getDateFromMill(Context context, long timeMillis, boolean dateOnly) {
        Date date = new Date(timeMillis);
        String day = DateFormat.getDateFormat(context).format(date);
        // The formats follow the device's locale and its 12- or 24-hour setting; the two parts are
        // joined by one space.
        return dateOnly ? day : day + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
