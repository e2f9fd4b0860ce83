/*
 * Defines two owner kinds, USER and ORGANIZATIONS, each carrying a string code that getCode
 * returns.
 */
package com.taltevo.rest.common;

/**
 * Owner entity types, named by their table.
 */
public enum EntityType {
    USER("EhUsers"),
    ORGANIZATIONS("EhOrganizations");

    private String code;

    EntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
