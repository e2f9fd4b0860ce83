/*
 * Runs pages with JavaScript and DOM storage on, and lets a page say through the
 * taltevoBackPressed JavaScript object whether it handles the back key itself. The host screen is
 * reached through an ActivityProxy set from outside. destroy clears that proxy and marks the view
 * invalid, which isValid reports to code that still holds the view.
 */
package com.taltevo.android.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taltevo.android.support.json.JSONObject;

/**
 * The app's web view: loads pages given as {"url": ...}, knows its host screen (ActivityProxy)
 * and whether the page has asked to handle the back key itself.
 */
public class MyWebView extends WebView {
    private ActivityProxy mActivityProxy;
    private boolean mValid = true;
    /**
     * volatile because the page's JavaScript writes it on a web view background thread, while the
     * UI thread reads it.
     */
    private volatile boolean mOnBackPressedInterceptSupport;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Pages call taltevoBackPressed.setOnBackPressedInterceptSupport(true) to claim the back
        // key.
        addJavascriptInterface(new BackPressedInterface(), "taltevoBackPressed");
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    public ActivityProxy getActivityProxy() {
        return mActivityProxy;
    }

    /**
     * Loads page index's url from json, e.g. {"url": "https://..."}.
     */
    public void loadPage(int index, String json) {
        try {
            // A json with no non-empty url loads nothing, and index is not read. Parse errors are
            // printed and dropped.
            String url = new JSONObject(json).getString("url", null);
            if (url != null && url.length() > 0) {
                loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isValid() {
        return mValid;
    }

    public boolean isOnBackPressedInterceptSupport() {
        return mOnBackPressedInterceptSupport;
    }

    @Override
    public void destroy() {
        // Marked invalid and detached before super.destroy, so the dead view no longer points at
        // its host screen.
        mValid = false;
        mActivityProxy = null;
        super.destroy();
    }

    private class BackPressedInterface {
        @JavascriptInterface
        public void setOnBackPressedInterceptSupport(boolean support) {
            mOnBackPressedInterceptSupport = support;
        }
    }
}
