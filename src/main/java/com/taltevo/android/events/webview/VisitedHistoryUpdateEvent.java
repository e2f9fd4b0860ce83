/*
 * Carries the web view and the URL passed with the history change; both fields are final and set
 * once.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web view's history changed. The view is the page's web view.
 */
public class VisitedHistoryUpdateEvent {
    public final WebView view;
    public final String url;

    public VisitedHistoryUpdateEvent(WebView view, String url) {
        this.view = view;
        this.url = url;
    }
}
