package com.taltevo.android.browser.event;

/**
 * The answer to a permission a web page asked for.
 */
public class PermissionCallbackEvent {
}
