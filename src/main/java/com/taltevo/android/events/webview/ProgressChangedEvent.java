package com.taltevo.android.events.webview;

/**
 * The web page's loading progress changed.
 */
public class ProgressChangedEvent {
}
