package com.taltevo.android.events.webview;

/**
 * The user chose files for the web page.
 */
public class WebViewChooseFileResultEvent {
}
