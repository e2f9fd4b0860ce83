/*
 * Carries the web view and the title text the page asked for; both fields are final.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web page set the title bar. The view is the page's web view.
 */
public class WebViewH5ConfigTitleEvent {
    public final WebView view;
    public final String title;

    public WebViewH5ConfigTitleEvent(WebView view, String title) {
        this.view = view;
        this.title = title;
    }
}
