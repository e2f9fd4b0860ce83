/*
 * Extends the shared date helpers with one format; each call builds its own SimpleDateFormat, so
 * no formatter is shared across threads.
 */
package com.taltevo.android.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date formats (com.taltevo.android.utils.DateUtils) and the full one with seconds.
 */
public class DateUtils extends com.taltevo.android.utils.DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss"; "" for no date.
     */
    public static String changeDate2StringDetail(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
