package com.taltevo.android.events.webview;

/**
 * The user cancelled an OAuth redirect of the web page.
 */
public class OauthRedirectCancelEvent {
}
