package com.taltevo.android.events.webview;

/**
 * The web page finished loading.
 */
public class PageFinishedEvent {
}
