/*
 * Checks identity card numbers by pattern and, for the 18-character form, also by a weighted check
 * code.
 */
package com.taltevo.android.utils;

public class RegexMatchUtils {
    /**
     * The weight of each of the first 17 digits, by position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11: remainder 0 needs '1', 2 needs 'X' and 10 needs '2'.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A Chinese resident identity card number: the 15-digit old form, or the 18-character form
     * whose last character is the check code (GB 11643) of the first 17 digits.
     */
    public static boolean isIdentityCard(String number) {
        if (number == null) {
            return false;
        }
        // The 15-digit form has no check code, so only its digits are checked.
        if (number.matches("^[1-9]\\d{14}$")) {
            return true;
        }
        if (!number.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A lower-case 'x' is accepted too, because the character is upper-cased before the
        // compare.
        return Character.toUpperCase(number.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
