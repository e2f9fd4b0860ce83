/*
 * Bean of four independent fields sent to add a comment; toString renders it through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.comment;

import com.taltevo.util.StringHelper;

/**
 * Adds a comment (text, or the uri of an uploaded picture or record) to what ownerToken names,
 * as a reply to parentCommentId when set.
 */
public class AddCommentCommand {
    /**
     * A String token, not a numeric id.
     */
    private String ownerToken;

    private Long parentCommentId;

    /**
     * A free String; ContentType.AUDIO's code is one value it can carry, but nothing here checks
     * it.
     */
    private String contentType;

    /**
     * How content is read depends on contentType; this class stores both without checking one
     * against the other.
     */
    private String content;

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
