/*
 * A plain holder of four values for one file, each set and read on its own. Nothing here ties url
 * to uri or checks size against the file.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

/**
 * A file picked for upload: name, size, local uri and uploaded url.
 */
public class UploadFileInfo {
    private String fileName;

    /**
     * A boxed Long, so an unknown size is null, and as a long it covers sizes far beyond what an
     * int can hold.
     */
    private Long size;

    private String uri;

    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
