/*
 * Holds the web view and its progress as a final int; this class does not check the range.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web page's loading progress changed (0 to 100). The view is the page's web view.
 */
public class ProgressChangedEvent {
    public final WebView view;
    public final int progress;

    public ProgressChangedEvent(WebView view, int progress) {
        this.view = view;
        this.progress = progress;
    }
}
