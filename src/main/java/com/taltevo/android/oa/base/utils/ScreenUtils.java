/*
 * Reads the display's real size, which includes system bars, on every call; nothing is cached
 * between calls.
 */
package com.taltevo.android.oa.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen shape helpers.
 */
public class ScreenUtils {

    /** Whether the screen is taller than 1.97 times its width (a full-screen device). */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Taking the shorter side as width gives the same ratio in portrait and landscape:
        // 2340x1080 gives 2.17 and counts, while 1920x1080 gives 1.78 and doesn't.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        // The width check stops a zero-size display from dividing to infinity and passing the
        // test.
        return width > 0 && height / width >= 1.97f;
    }

    /** Whether a navigation bar takes part of the screen below the activity's content. */
    public static boolean isOpenNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        View decorView = activity.getWindow().getDecorView();
        // Before layout the decor view's height is 0, so the app's display height stands in; with
        // a real height of 2340 and a visible height of 2210, 130 pixels remain and the answer is
        // true.
        int visibleHeight = decorView.getHeight() > 0 ? decorView.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        return real.heightPixels - visibleHeight > 0;
    }
}
