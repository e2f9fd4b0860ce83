/*
 * Switches a screen's status bar between a solid color of its own and a see-through bar with the
 * content laid out beneath it.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: a color of its own, or see-through with the screen drawn under it.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it takes precedence over setStatusBarColor. The
        // draws-system-bar-backgrounds flag is needed for the window to paint the bar color at
        // all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The screen's content reaches under the status bar; with hideStatusBarBackground the bar has
     * no background of its own.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Laying out fullscreen and stable extends the content under the status bar while keeping
        // the inset size fixed as the bar shows and hides.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // A transparent bar when the background is hidden; otherwise a fixed shade over the
        // content.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
    }
}
