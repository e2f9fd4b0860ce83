/*
 * Holds the title of an inner link message body and renders it as JSON through toString.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * Body of an inner link message.
 */
public class InnerLinkBody {
    /**
     * The only field, so the JSON form of this body holds just the title.
     */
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
