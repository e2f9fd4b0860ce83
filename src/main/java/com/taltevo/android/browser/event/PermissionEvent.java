/*
 * Posting it makes WebViewActivity call ActivityCompat.requestPermissions; the requestCode comes
 * back unchanged in the callback and granted events.
 */
package com.taltevo.android.browser.event;

/**
 * A web page asks for Android permissions; the browser screen requests them.
 */
public class PermissionEvent {
    private String[] permissions;
    private int requestCode;

    public PermissionEvent(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
