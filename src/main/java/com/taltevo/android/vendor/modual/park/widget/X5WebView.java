/*
 * Turns on JavaScript and DOM storage in the SDK WebView's settings at construction, so every page
 * loaded into this view can run scripts and keep DOM storage.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the parking notice pages, with scripts and DOM storage on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
