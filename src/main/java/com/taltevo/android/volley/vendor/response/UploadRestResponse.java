/*
 * The server's answer to an upload, with its common fields coming from RestResponseBase.
 */
package com.taltevo.android.volley.vendor.response;

import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;

/**
 * The answer to an upload.
 */
public class UploadRestResponse extends RestResponseBase {
    /**
     * Where the file was stored; null when the answer lacks it.
     */
    private UploadedUri response;

    public UploadedUri getResponse() {
        return response;
    }

    public void setResponse(UploadedUri response) {
        this.response = response;
    }
}
