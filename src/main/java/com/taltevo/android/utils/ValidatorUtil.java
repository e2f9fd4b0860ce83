/*
 * Checks email text and limits an EditText's length. The length is counted either one per
 * character or with wide characters counting two through getCharacterCount. Each limit is an
 * InputFilter that works out the room left around the edited range and keeps only as much new
 * input as fits.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.taltevo.android.utils.manager.ToastManager;

public class ValidatorUtil {

    public static boolean isEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text.toString().trim()).matches();
    }

    /**
     * The length of a text where a Chinese (wide) character counts two and any other one.
     */
    public static int getCharacterCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any character above 0xff counts two, not only Chinese ones: "ab中" gives 4, while "é"
            // counts one.
            count += text.charAt(i) > 0xff ? 2 : 1;
        }
        return count;
    }

    /**
     * Keeps the field to maxLength as getCharacterCount counts it; input past the limit is cut and
     * the toast (if any) is shown.
     */
    public static void lengthFilter(Context context, EditText editText, int maxLength, String toast) {
        // setFilters replaces the field's whole filter list, so any length limit set earlier is
        // dropped.
        editText.setFilters(new InputFilter[]{new LengthFilter(context, maxLength, toast, true)});
    }

    /**
     * Like lengthFilter, but every character counts one, Chinese or not.
     */
    public static void lengthFilterIgnoreChineseOrEnglish(Context context, EditText editText, int maxLength, String toast) {
        editText.setFilters(new InputFilter[]{new LengthFilter(context, maxLength, toast, false)});
    }

    private static class LengthFilter implements InputFilter {
        private final Context mContext;
        private final int mMaxLength;
        private final String mToast;
        private final boolean mWideCountsTwo;

        LengthFilter(Context context, int maxLength, String toast, boolean wideCountsTwo) {
            mContext = context;
            mMaxLength = maxLength;
            mToast = toast;
            mWideCountsTwo = wideCountsTwo;
        }

        private int count(CharSequence text) {
            return mWideCountsTwo ? getCharacterCount(text.toString()) : text.length();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The count of what stays in the field outside the range being replaced.
            int kept = count(dest.subSequence(0, dstart)) + count(dest.subSequence(dend, dest.length()));
            int room = mMaxLength - kept;
            CharSequence input = source.subSequence(start, end);
            // Returning null accepts the input unchanged.
            if (count(input) <= room) {
                return null;
            }
            if (!TextUtils.isEmpty(mToast)) {
                ToastManager.showToastShort(mContext, mToast);
            }
            int length = 0;
            int used = 0;
            // Keeps the longest prefix that fits, one character at a time: with max 10 and field
            // "abcdefgh", typing "中文" leaves room 2, so only "中" goes in.
            while (length < input.length()) {
                int next = count(input.subSequence(length, length + 1));
                if (used + next > room) {
                    break;
                }
                used += next;
                length++;
            }
            // When the field already counts more than the limit, the room is negative and nothing
            // is inserted.
            return input.subSequence(0, length);
        }
    }
}
