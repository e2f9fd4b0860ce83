/*
 * Lets an upload report back to its caller: either the finished request with the server's parsed
 * answer, or the request with an error text.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;

/**
 * What an UploadRequest reports, on the main thread.
 */
public interface UploadRestCallback {

    void onUploadComplete(UploadRequest request, UploadRestResponse response);

    void onUploadFailed(UploadRequest request, String error);
}
