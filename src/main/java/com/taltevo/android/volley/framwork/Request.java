/*
 * Gives the app one base type for queue requests, so helpers can take REST and upload requests
 * alike. It adds nothing to Volley's request.
 */
package com.taltevo.android.volley.framwork;

import com.android.volley.Response;

/**
 * The app's request type: every request that goes to the queue (REST calls, uploads) is one. The
 * queue, the network and the delivery on the main thread are Volley's.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
