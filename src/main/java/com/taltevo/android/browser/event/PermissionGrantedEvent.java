package com.taltevo.android.browser.event;

/**
 * A permission a web page asked for has been granted.
 */
public class PermissionGrantedEvent {
}
