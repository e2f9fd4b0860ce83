/*
 * Pairs the web view with the URL that finished loading; both fields are final and set once.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web page finished loading. The view is the page's web view.
 */
public class PageFinishedEvent {
    public final WebView view;
    public final String url;

    public PageFinishedEvent(WebView view, String url) {
        this.view = view;
        this.url = url;
    }
}
