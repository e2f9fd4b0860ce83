package com.taltevo.android.events.webview;

/**
 * The web page failed to load.
 */
public class ReceivedErrorEvent {
}
