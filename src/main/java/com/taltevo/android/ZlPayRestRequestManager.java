/*
 * Keeps one shared instance, created on first use under a lock, through which pay-server requests
 * reach the app's common REST queue. It holds no state of its own: adding and cancelling both go
 * straight to RestRequestManager with the caller's tag, so cancelling one tag also drops any other
 * request queued under that same tag.
 */
package com.taltevo.android;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * The queue of the pay server's requests, under a tag (the screen that sent them) so that
 * cancelAll(tag) drops what is still pending when the screen goes.
 */
public class ZlPayRestRequestManager {
    private static ZlPayRestRequestManager sInstance;

    public static synchronized ZlPayRestRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZlPayRestRequestManager();
        }
        return sInstance;
    }

    public void addRequest(Request<?> request, Object tag) {
        RestRequestManager.addRequest(request, tag);
    }

    public void cancelAll(Object tag) {
        RestRequestManager.cancelAll(tag);
    }
}
