package com.rd.utils;

import android.content.res.Resources;

/** Stands in for PageIndicatorView's DensityUtils (com.rd.utils): dpToPx. */
public class DensityUtils {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
