package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Stands in for the Tencent X5 WebViewClient: told when a page of an X5 WebView starts and finishes. */
public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
