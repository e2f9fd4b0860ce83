package com.taltevo.android.events.webview;

/**
 * The web view's history changed.
 */
public class VisitedHistoryUpdateEvent {
}
