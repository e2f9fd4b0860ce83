package com.gyf.immersionbar;

import android.app.Activity;

/**
 * Stands in for ImmersionBar's own short name of com.gyf.immersionbar.ImmersionBar, as its callers chain
 * it: a(activity) = with, c(boolean) = fitsSystemWindows, b(boolean) = applySystemFits, a(int) =
 * statusBarColor, a(boolean) and a(boolean, float) = statusBarDarkFont, a(boolean, int) = keyboardEnable,
 * a() = init. Each hands on to ImmersionBar.
 */
public class h {
    private final ImmersionBar bar;

    private h(ImmersionBar bar) {
        this.bar = bar;
    }

    public static h a(Activity activity) {
        return new h(ImmersionBar.with(activity));
    }

    public h c(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public h b(boolean applySystemFits) {
        bar.applySystemFits(applySystemFits);
        return this;
    }

    public h a(int statusBarColorRes) {
        bar.statusBarColor(statusBarColorRes);
        return this;
    }

    public h a(boolean isDarkFont) {
        bar.statusBarDarkFont(isDarkFont);
        return this;
    }

    public h a(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public h a(boolean keyboardEnable, int keyboardMode) {
        bar.keyboardEnable(keyboardEnable, keyboardMode);
        return this;
    }

    public void a() {
        bar.init();
    }
}
