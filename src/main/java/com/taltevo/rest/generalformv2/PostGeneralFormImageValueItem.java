/*
 * Describes one uploaded image by file name, uri and url; unlike PostGeneralFormFileValueItem it
 * carries no size or upload time. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * One uploaded image of an image field.
 */
public class PostGeneralFormImageValueItem {
    private String fileName;
    /**
     * uri and url are both kept as given, with no link between them.
     */
    private String uri;
    private String url;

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
}
