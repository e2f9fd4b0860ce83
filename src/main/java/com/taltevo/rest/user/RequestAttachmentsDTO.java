/*
 * Describes one file attached to a request by its file name, content type, content URI and the
 * name of the field it belongs to, all held as plain strings with no checks.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class RequestAttachmentsDTO {

    private String fileName;

    private String contentType;

    private String contentUri;

    /**
     * Links the attachment to a form field by name only; nothing here checks that such a field
     * exists.
     */
    private String targetFieldName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getTargetFieldName() {
        return targetFieldName;
    }

    public void setTargetFieldName(String targetFieldName) {
        this.targetFieldName = targetFieldName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
