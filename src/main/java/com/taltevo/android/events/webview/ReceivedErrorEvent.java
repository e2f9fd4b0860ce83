/*
 * Keeps the web view, the numeric error code and its text description exactly as passed; nothing
 * is validated or translated here.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web page failed to load. The view is the page's web view.
 */
public class ReceivedErrorEvent {
    public final WebView view;
    public final int errorCode;
    public final String description;

    public ReceivedErrorEvent(WebView view, int errorCode, String description) {
        this.view = view;
        this.errorCode = errorCode;
        this.description = description;
    }
}
