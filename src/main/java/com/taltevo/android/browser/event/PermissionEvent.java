package com.taltevo.android.browser.event;

/**
 * A web page asks for an Android permission.
 */
public class PermissionEvent {
}
