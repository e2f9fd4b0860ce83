/*
 * Small helpers for text and closeables that accept null.
 */
package com.taltevo.android.utils;

import java.io.Closeable;
import java.io.IOException;

public class Utils {

    /**
     * True for null, an empty text or a text of blanks only.
     */
    public static boolean isNullString(CharSequence text) {
        // trim() drops every character up to a space, so tabs and line breaks also count as blank.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Closes a cursor or stream, if any, and ignores a failure to close.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // The failure is printed and swallowed, so a call in a finally block does not throw.
            e.printStackTrace();
        }
    }
}
