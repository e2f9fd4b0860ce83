/*
 * Pairs the web view with the title text it reported; both fields are final.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web page's title arrived. The view is the page's web view.
 */
public class ReceivedTitleEvent {
    public final WebView view;
    public final String title;

    public ReceivedTitleEvent(WebView view, String title) {
        this.view = view;
        this.title = title;
    }
}
