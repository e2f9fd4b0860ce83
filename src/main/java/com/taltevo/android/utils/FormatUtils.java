/*
 * Turns numbers into fixed-width text for display.
 */
package com.taltevo.android.utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * A coordinate to six places, e.g. 22.543096.
     */
    public static String getFormatNum1(double number) {
        // Locale.US keeps the decimal point a dot whatever the user's language.
        return String.format(Locale.US, "%.6f", number);
    }

    /**
     * Two digits, e.g. 5 to "05", for hours and minutes.
     */
    public static String getFormatNum2(int number) {
        // Numbers with more than two digits are kept whole, so 123 stays "123".
        return String.format(Locale.US, "%02d", number);
    }
}
