/*
 * Turns the region the user picked, held either as display text or as a bare number, into a
 * calling code, and builds the phone text shown with it. It switches between the region picker and
 * the phone icon, and checks the phone and password fields, with a toast and focus on failure. The
 * foreign-phone flag affects only the display and the picker; checkPhone always checks the
 * mainland form.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Phone, region and password rules of the logon and sign-up screens. A region is the country
 * calling code: its number ("86") and its display ("+86"); China, 86, is the default.
 */
public class LoginUtils {
    private static final int CHINA_REGION_CODE = 86;

    /**
     * The calling code of the region picked, 86 when none was picked or it is not a number.
     */
    public static int getRegionCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            try {
                // Every "+" is removed and blanks trimmed: "+852 " gives 852, "86" gives 86, and
                // "abc" falls back to 86.
                return Integer.parseInt(code.replace("+", "").trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return CHINA_REGION_CODE;
    }

    /**
     * The display of the region ("+86"), from its display text or else its number.
     */
    public static String getRegionCodeDisplay(String regionCode, String code) {
        if (!TextUtils.isEmpty(regionCode)) {
            // Display text wins over the number: ("+1", "86") gives "+1", while (null, "852")
            // gives "+852".
            return regionCode;
        }
        return "+" + getRegionCode(code);
    }

    /**
     * True for the region shown as "+86" (or nothing shown).
     */
    public static boolean isChinaRegion(String regionCodeText) {
        // Text that is not a number also counts as China, because getRegionCode falls back to 86.
        return TextUtils.isEmpty(regionCodeText) || getRegionCode(regionCodeText) == CHINA_REGION_CODE;
    }

    /**
     * The phone as the user is told it: with its region in front when foreign phones are
     * supported, e.g. "+86 13800000000".
     */
    public static String getPhoneWithRegionCode(String regionCode, String code, String phone, boolean supportForeignPhone) {
        if (!supportForeignPhone) {
            // Without foreign support the phone is returned as it is, with no region.
            return phone;
        }
        return getRegionCodeDisplay(regionCode, code) + " " + phone;
    }

    /**
     * Shows the region picker where foreign phones are supported, else the plain phone icon.
     */
    public static void configRegionPickerVisible(View regionPicker, View phoneIcon, boolean supportForeignPhone) {
        if (regionPicker != null) {
            // GONE, not INVISIBLE, so the hidden view takes no room; exactly one of the two views
            // is shown.
            regionPicker.setVisibility(supportForeignPhone ? View.VISIBLE : View.GONE);
        }
        if (phoneIcon != null) {
            phoneIcon.setVisibility(supportForeignPhone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A mainland China mobile number: 11 digits starting with 1. Else tells the user and moves
     * the focus to the field.
     */
    public static boolean checkPhone(EditText editText, Context context) {
        // Only outer blanks are trimmed, so "138 0000 0000" with inner spaces fails.
        String phone = editText.getText().toString().trim();
        if (phone.matches("^1\\d{10}$")) {
            return true;
        }
        ToastManager.showToastShort(context, R.string.login_phone_invalid);
        editText.requestFocus();
        return false;
    }

    /**
     * A password of minLength to maxLength characters. Else tells the user and moves the focus to
     * the field.
     */
    public static boolean checkPassword(EditText editText, Context context, int minLength, int maxLength) {
        // Counts the raw text, blanks included, in UTF-16 units; both bounds are inclusive, so
        // bounds of 6 and 16 accept 6 through 16.
        int length = editText.getText().length();
        if (length >= minLength && length <= maxLength) {
            return true;
        }
        ToastManager.showToastShort(context, context.getString(R.string.login_password_length, minLength, maxLength));
        editText.requestFocus();
        return false;
    }
}
