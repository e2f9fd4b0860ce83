/*
 * Measures text width in whole pixels: a null paint or text gives 0, and the float width is
 * rounded up, so 10.2 becomes 11 and the text isn't clipped.
 */
package com.taltevo.android.oa.base.utils;

import android.graphics.Paint;

/**
 * View measuring helpers.
 */
public class OAViewUtils {

    /** The width in pixels that text takes with the paint, rounded up. */
    public static int measureTextWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }
}
