/*
 * Text helpers; stripTags deletes every span from '<' to the next '>', returning null for null.
 */
package com.taltevo.android.tools;

public class StringUtils {

    /**
     * The text of a rich text with its HTML tags taken out, e.g. "<p>Hi <b>all</b></p>" to "Hi all".
     */
    public static String stripTags(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("<[^>]*>", "");
    }
}
