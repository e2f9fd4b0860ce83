/*
 * Holds the two locations of one uploaded file, read from the upload answer as the response field
 * of UploadRestResponse; both stay null until set.
 */
package com.taltevo.android.volley.vendor.storage;

import com.taltevo.util.StringHelper;

/**
 * Where the server stored an uploaded file: uri, the reference that commands carry, and url, the
 * address it can be shown from.
 */
public class UploadedUri {
    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
