/*
 * Hands out one shared Controller, made on the first call, which creates WebPages and destroys
 * them on recycle.
 */
package com.taltevo.android.browser;

import android.content.Context;

/**
 * Makes the web pages of the app and frees them when their screen goes.
 */
public class Controller {
    private static Controller sInstance;

    /**
     * Synchronized, so two threads cannot make two instances; context is not read.
     */
    public static synchronized Controller get(Context context) {
        if (sInstance == null) {
            sInstance = new Controller();
        }
        return sInstance;
    }

    public WebPage createPage() {
        return new WebPage();
    }

    public void recycle(WebPage page) {
        if (page != null) {
            page.destroy();
        }
    }
}
