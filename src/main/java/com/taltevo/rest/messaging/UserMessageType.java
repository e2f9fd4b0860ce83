/*
 * Lists the kinds of a user's message session; the only one, NOTICE, carries the string code
 * "notice".
 */
package com.taltevo.rest.messaging;

/**
 * Types of a user's message session.
 */
public enum UserMessageType {
    NOTICE("notice");

    private String code;

    UserMessageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
