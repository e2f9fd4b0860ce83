/*
 * Null and zero-length strings both count as empty here.
 */
package com.taltevo.android.core.log;

public class Utils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
