/*
 * Masks phone numbers for display.
 */
package com.taltevo.android.user.profile;

/**
 * Helpers of the profile screens.
 */
public class ProfileUtils {

    /**
     * The phone with its middle digits masked, e.g. "13812345678" shows as "138****5678"; a
     * region shown in front ("+86 138...") is kept. Numbers too short to mask come back as they
     * are.
     */
    public static String hidePhone(String phone) {
        if (phone == null) {
            return null;
        }
        // Only the part after the last space is masked; with no space, lastIndexOf gives -1 and
        // start is 0. For example, "+86 13812345678" has start 4 and number "13812345678", which
        // gives "+86 138****5678".
        int start = phone.lastIndexOf(' ') + 1;
        String number = phone.substring(start);
        // Any number of fewer than 7 characters, including an empty tail after a trailing space,
        // is returned unchanged.
        if (number.length() < 7) {
            return phone;
        }
        return phone.substring(0, start) + number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
