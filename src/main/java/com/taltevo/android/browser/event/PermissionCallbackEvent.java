/*
 * Carries the result of one permission request from WebViewActivity, posted for every result,
 * granted or not; permissions[i] is answered by grantResults[i], and the arrays are kept as
 * passed.
 */
package com.taltevo.android.browser.event;

/**
 * The answer to permissions a web page asked for: each permission with its grant result.
 */
public class PermissionCallbackEvent {
    private int requestCode;
    private String[] permissions;
    private int[] grantResults;

    public PermissionCallbackEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
