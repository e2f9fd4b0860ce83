package com.taltevo.android.events.webview;

/**
 * The web page's title arrived.
 */
public class ReceivedTitleEvent {
}
