/*
 * Holds just the final web view reference, so a subscriber can act on that exact page.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The user cancelled an OAuth redirect of the web page. The view is the page's web view.
 */
public class OauthRedirectCancelEvent {
    public final WebView view;

    public OauthRedirectCancelEvent(WebView view) {
        this.view = view;
    }
}
