/*
 * Converts between dp and pixels and reads screen and bar sizes from the context's resources and
 * theme.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 16 dp at density 2.75 gives 44 px, and px2dp
        // turns 44 back into 16.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int displayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are the current display metrics, so the width and height swap when the orientation
        // changes.
        return metrics.widthPixels;
    }

    public static int displayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * The theme's actionBarSize, else the framework's.
     */
    public static int getActionBarHeight(Context context) {
        // A size of 0 is used as the default when the attribute does not resolve, and that 0
        // triggers the framework fallback.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize});
        int height = array.getDimensionPixelSize(0, 0);
        // Each TypedArray is recycled before the variable is reused for the second lookup.
        array.recycle();
        if (height == 0) {
            array = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            height = array.getDimensionPixelSize(0, 0);
            array.recycle();
        }
        return height;
    }

    private static int getSystemDimension(Context context, String name) {
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the method then returns
        // 0 instead of throwing.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
