package com.taltevo.android.events.webview;

/**
 * The web page started loading.
 */
public class PageStartedEvent {
}
