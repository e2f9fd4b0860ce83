/*
 * Single constant AUDIO whose code is the lowercase string audio.
 */
package com.taltevo.rest.comment;

/**
 * Content type of a comment.
 */
public enum ContentType {
    AUDIO("audio");

    private String code;

    ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
