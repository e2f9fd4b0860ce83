/*
 * Carries only the web view, so a subscriber can tell which page failed when several exist.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * The web page could not be loaded for want of network. The view is the page's web view.
 */
public class NetworkBlockedEvent {
    public final WebView view;

    public NetworkBlockedEvent(WebView view) {
        this.view = view;
    }
}
