/*
 * Bean describing one attachment by name, size, a URI, a URL and an icon URL. The meeting record
 * and template commands use it as a list element type, and toString goes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * A file attached to a meeting, its template or its minutes.
 */
public class MeetingAttachmentDTO {
    private String contentName;
    /**
     * Boxed Long stored as given; its unit is not fixed here, and it stays null when unset.
     */
    private Long contentSize;
    /**
     * contentUri and contentUrl are separate fields, and nothing here derives one from the other,
     * so a caller that sets only one leaves the other null.
     */
    private String contentUri;
    private String contentUrl;
    private String contentIconUrl;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public Long getContentSize() {
        return contentSize;
    }

    public void setContentSize(Long contentSize) {
        this.contentSize = contentSize;
    }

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

    public String getContentIconUrl() {
        return contentIconUrl;
    }

    public void setContentIconUrl(String contentIconUrl) {
        this.contentIconUrl = contentIconUrl;
    }
}
