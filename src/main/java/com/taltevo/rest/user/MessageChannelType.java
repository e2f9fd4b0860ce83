/*
 * Maps message channel types to string codes; USER, with code "user", is the only constant.
 */
package com.taltevo.rest.user;

/**
 * Type of a message channel.
 */
public enum MessageChannelType {

    USER("user");

    private String code;

    private MessageChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
