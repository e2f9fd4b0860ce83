/*
 * Each constant pairs with a lowercase code string that getCode returns; for example, FAMILY gives
 * "family".
 */
package com.taltevo.rest.user;

/**
 * Type of the entity a user currently acts in.
 */
public enum UserCurrentEntityType {

    COMMUNITY("community"),
    FAMILY("family"),
    ENTERPRISE("enterprise");

    private String code;

    private UserCurrentEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
