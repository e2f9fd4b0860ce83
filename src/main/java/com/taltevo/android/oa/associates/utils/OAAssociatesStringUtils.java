/*
 * Wraps text in a SpannableString and lets Linkify attach web and phone links, ready for a
 * TextView.
 */
package com.taltevo.android.oa.associates.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Texts of moments and comments as shown: web addresses and phone numbers become links.
 */
public class OAAssociatesStringUtils {

    public static SpannableString transferred(Context context, String text) {
        // Null text yields an empty SpannableString, so callers always get a span back.
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        return spannableString;
    }
}
