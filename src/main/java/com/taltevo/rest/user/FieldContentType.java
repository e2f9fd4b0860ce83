/*
 * Form field content kinds with lowercase string codes, looked up by fromCode.
 */
package com.taltevo.rest.user;

/**
 * Content type of a request form field.
 */
public enum FieldContentType {

    TEXT("text"),
    IMAGE("image"),
    FILE("file"),
    AUDIO("audio"),
    VIDEO("video");

    private String code;

    private FieldContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static FieldContentType fromCode(String code) {
        if (code != null) {
            for (FieldContentType s : FieldContentType.values()) {
                // equals makes matching exact and case-sensitive: "video" gives VIDEO, while
                // "VIDEO" or "Video" gives null.
                if (code.equals(s.getCode())) {
                    return s;
                }
            }
        }
        return null;
    }
}
