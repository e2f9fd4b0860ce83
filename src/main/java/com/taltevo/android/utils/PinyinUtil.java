/*
 * Turns names into the lower-case latin keys that lists are sorted by, through one shared ICU
 * transliterator.
 */
package com.taltevo.android.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

public class PinyinUtil {
    private static Transliterator sTransliterator;

    /**
     * The name spelt in pinyin without tones and spaces, in lower case, e.g. "阳光小区" to
     * "yangguangxiaoqu"; latin names stay as they are. Lists are sorted and sectioned by it.
     */
    public static synchronized String getSortKey(String name) {
        if (name == null) {
            return "";
        }
        if (sTransliterator == null) {
            // Built once, on first use. "Han-Latin" spells Han characters in pinyin with tone
            // marks, and "Latin-ASCII" then strips the marks.
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Locale.US lower-casing gives the same key in every device language; blanks are removed,
        // so spacing does not change the order.
        return sTransliterator.transliterate(name).replaceAll("\\s+", "").toLowerCase(Locale.US);
    }
}
