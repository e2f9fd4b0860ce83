/*
 * Codes are lower-case strings. With no lookup method, a string must be compared against
 * getCode(), as in FLOW_USER.getCode().equals(value).
 */
package com.taltevo.rest.flow;

/**
 * What the entity ids sent with a fired button name: one user, or a selection of users, managers
 * or positions.
 */
public enum FlowEntityType {

    FLOW_USER("flow_user"), FLOW_SELECTION("flow_selection");

    private String code;

    FlowEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
