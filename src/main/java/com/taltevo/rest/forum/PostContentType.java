/*
 * Maps attachment content kinds to lowercase codes and, through fromCode, back again.
 */
package com.taltevo.rest.forum;

/**
 * Content type of a post attachment.
 */
public enum PostContentType {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video");

    private String code;

    PostContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static PostContentType fromCode(String code) {
        if (code != null) {
            // Case-sensitive scan: "image" gives IMAGE, while "IMAGE" or an unknown code like
            // "audio" gives null.
            for (PostContentType s : values()) {
                if (s.getCode().equals(code)) {
                    return s;
                }
            }
        }
        return null;
    }
}
