/*
 * Bean holding only a title string for a rich link, rendered through StringHelper.toJsonString.
 */
package com.taltevo.rest.link;

import com.taltevo.util.StringHelper;

/**
 * A rich link message body.
 */
public class RichLinkDTO {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
