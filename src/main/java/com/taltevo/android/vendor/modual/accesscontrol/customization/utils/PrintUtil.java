/*
 * Formats a byte array as spaced upper-case hex, logs it at debug level under one tag with the
 * caller's label, and returns the text.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

import android.util.Log;

/**
 * Shows the bytes sent to and received from the door devices as hex (logged under the label and
 * returned, bytes separated by spaces).
 */
public class PrintUtil {

    private static final String TAG = "AclinkBytes";

    public static String printArray(String label, byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(String.format("%02X ", b & 0xFF));
            }
        }
        // trim drops the space after the last byte; null or empty data gives an empty string.
        String hex = sb.toString().trim();
        Log.d(TAG, label + " " + hex);
        return hex;
    }
}
