/*
 * Bean pairing a link's content string with a cover URI; both stay null until set, and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.link;

import com.taltevo.util.StringHelper;

/**
 * A link embedded in a post.
 */
public class LinkDTO {
    private String content;

    private String coverUri;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
