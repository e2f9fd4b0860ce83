package com.taltevo.android.events.webview;

/**
 * The web page could not be loaded for want of network.
 */
public class NetworkBlockedEvent {
}
