package com.rd.a;

import android.content.res.Resources;

/** Stands in for PageIndicatorView's short name of its DensityUtils (com.rd.utils): a(dp) = dpToPx. */
public class b {
    public static int a(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
