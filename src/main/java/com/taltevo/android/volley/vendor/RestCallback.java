/*
 * RestRequestBase calls these from onAnswer and updateState, and only when a callback has been set
 * with setRestCallback.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * What a RestRequestBase reports, always on the main thread: the answer with errorCode 200, an
 * answer with any other errorCode (return false to leave it to the default handling, a toast of
 * its description), and each change of its RestState.
 */
public interface RestCallback {

    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
