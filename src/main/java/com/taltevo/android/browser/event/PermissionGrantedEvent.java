/*
 * Posted by WebViewActivity after the callback event, only when every grant result is
 * PERMISSION_GRANTED.
 */
package com.taltevo.android.browser.event;

/**
 * All the permissions a web page asked for (under requestCode) have been granted.
 */
public class PermissionGrantedEvent {
    private int requestCode;

    public PermissionGrantedEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
