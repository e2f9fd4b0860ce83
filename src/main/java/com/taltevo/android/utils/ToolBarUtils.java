/*
 * Builds a colored back icon for a toolbar from resource ids.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ToolBarUtils {

    /**
     * The toolbar's back arrow (drawableRes) in the given color.
     */
    public static Drawable getNavigationBackDrawable(Context context, int colorRes, int drawableRes) {
        // Both ids are resolved against the given context, so a color that depends on the theme
        // follows that context's theme.
        return TintUtils.tintDrawable(ContextCompat.getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes));
    }
}
