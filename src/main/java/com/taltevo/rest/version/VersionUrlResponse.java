/*
 * Holds one downloadUrl string, which GetVersionUrlsRestResponse carries as its payload. The field
 * is null until set, and toString returns it as JSON.
 */
package com.taltevo.rest.version;

import com.taltevo.util.StringHelper;

/**
 * Where the asked version is downloaded.
 */
public class VersionUrlResponse {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
