package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Stands in for ImmersionBar (com.gyf.immersionbar): collects the status-bar settings of one activity
 * and applies them to its window on init(): the bar colour, dark status-bar icons (where the system has
 * none, the bar is darkened by the given alpha instead), the content's fitsSystemWindows and the soft
 * input mode.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean fitsSystemWindows;
    private Integer statusBarColorRes;
    private boolean darkFont;
    private float darkFontAlpha;
    private Integer softInputMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Lets the system's own fitsSystemWindows keep the content below the status bar. */
    public ImmersionBar applySystemFits(boolean applySystemFits) {
        return fitsSystemWindows(applySystemFits);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        this.softInputMode = enable ? keyboardMode : null;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        boolean darkIcons = darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (statusBarColorRes != null) {
            int color = ContextCompat.getColor(activity, statusBarColorRes);
            if (darkFont && !darkIcons) {
                color = ColorUtils.blendARGB(color, 0xFF000000, darkFontAlpha);
            }
            window.setStatusBarColor(color);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (fitsSystemWindows && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        if (softInputMode != null) {
            window.setSoftInputMode(softInputMode);
        }
    }
}
