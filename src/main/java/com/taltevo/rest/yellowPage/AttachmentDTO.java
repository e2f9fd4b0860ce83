/*
 * Three fields, each null until set, describe one attachment. toString renders them as JSON
 * through StringHelper.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * A file attached to a service request; name is the file name the attachment is shown and cached
 * under, size its length in bytes, contentUrl where it is opened.
 */
public class AttachmentDTO {
    private String name;
    /**
     * A Long byte count, so a 5 MiB file is 5242880; null means no size was given.
     */
    private Long size;
    private String contentUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
