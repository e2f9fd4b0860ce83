/*
 * The URI array is kept by reference without copying, so subscribers receive exactly what the
 * poster passed.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The user chose files for the web page (none when cancelled). The view is the page's web view.
 */
public class WebViewChooseFileResultEvent {
    public final WebView view;
    public final android.net.Uri[] uris;

    public WebViewChooseFileResultEvent(WebView view, android.net.Uri[] uris) {
        this.view = view;
        this.uris = uris;
    }
}
