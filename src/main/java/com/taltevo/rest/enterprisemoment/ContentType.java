/*
 * Defines a single attachment type, IMAGE, whose code is the string "image" that getCode returns.
 */
package com.taltevo.rest.enterprisemoment;

/**
 * Type of a moment attachment.
 */
public enum ContentType {

    IMAGE("image");

    private String code;

    private ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
