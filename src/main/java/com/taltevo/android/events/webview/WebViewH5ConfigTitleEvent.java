package com.taltevo.android.events.webview;

/**
 * The web page set the title bar.
 */
public class WebViewH5ConfigTitleEvent {
}
