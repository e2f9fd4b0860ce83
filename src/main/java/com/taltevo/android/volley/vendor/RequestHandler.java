/*
 * An abstract bridge between a screen and the helpers that send requests for it. Subclasses run
 * and cancel queue requests, show and hide progress, start screens for a result, and receive the
 * outcome of RestRequestBase calls. The constructor takes the activity, and subclasses keep
 * whatever they need from it.
 */
package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.rest.RestResponseBase;

/**
 * What a screen lends to the helpers that send requests for it (handlers, launchpad views):
 * running and cancelling requests, starting a screen for a result, its progress display, and
 * the answers of the requests.
 */
public abstract class RequestHandler {

    /**
     * Gets the result of a screen started through requestForResult.
     */
    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public RequestHandler(Activity activity) {
    }

    public abstract void call(Request request);

    public abstract void cancel(Request request);

    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract boolean onError(RestRequestBase request, int errorCode, String errorDescription);

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);
}
