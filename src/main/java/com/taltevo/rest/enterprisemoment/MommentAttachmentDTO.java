/*
 * Describes one entry of MomentDTO.attachments as a content url and a content type string, with no
 * checks on either. toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.enterprisemoment;

import com.taltevo.util.StringHelper;

public class MommentAttachmentDTO {

    private String contentUrl;

    private String contentType;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
