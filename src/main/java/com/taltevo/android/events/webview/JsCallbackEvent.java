package com.taltevo.android.events.webview;

/**
 * A web page's JavaScript call has its answer.
 */
public class JsCallbackEvent {
}
