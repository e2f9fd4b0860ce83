/*
 * Groups requests by tag so they can be cancelled together; both methods work on the shared queue
 * held by RequestManager.
 */
package com.taltevo.android.volley.vendor.impl;

import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.Request;

/**
 * Puts requests on the app's one request queue under a tag (the screen, service or view that
 * sent them), so that cancelAll(tag) drops what is still pending when it goes away.
 */
public class RestRequestManager {

    public static void addRequest(Request<?> request, Object tag) {
        // The tag is set before the request is queued, so a cancelAll with the same tag also
        // reaches it while it waits.
        request.setTag(tag);
        RequestManager.getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        RequestManager.cancelAll(tag);
    }
}
