/*
 * All three fields are final and set once. The data arrives already as a string, so any JSON
 * encoding is done by whoever posts the event.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

/**
 * A web page's JavaScript call has its answer: the page's callback to run with the answer (json). The view is the page's web view.
 */
public class JsCallbackEvent {
    public final WebView view;
    public final String callback;
    public final String data;

    public JsCallbackEvent(WebView view, String callback, String data) {
        this.view = view;
        this.callback = callback;
        this.data = data;
    }
}
