/*
 * Four independent nullable strings with plain accessors. Nothing here requires the uri and url to
 * agree or checks contentType, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * One uploaded licence image handed with a parking card request: where it lies (uri, url), its
 * content type and which licence it shows.
 */
public class AttachmentDescriptor {
    /**
     * contentUri and contentUrl are kept side by side, and either may be set without the other.
     */
    private String contentUri;
    private String contentUrl;
    private String contentType;
    /**
     * informationType is a free string rather than an enum, so any value passes through unchanged.
     */
    private String informationType;

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
