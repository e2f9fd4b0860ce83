/*
 * Describes one uploaded file by name, size, uri, url and upload time, all nullable; toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * One uploaded file of a file field.
 */
public class PostGeneralFormFileValueItem {
    private String fileName;
    /**
     * Integer, so a size above Integer.MAX_VALUE (2147483647) cannot be held here.
     */
    private Integer fileSize;
    /**
     * uri and url are separate strings; nothing here derives one from the other.
     */
    private String uri;
    private String url;
    /**
     * Long, unlike fileSize; this class fixes no unit for it.
     */
    private Long uploadTime;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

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

    public Long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
