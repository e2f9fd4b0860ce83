/*
 * Pairs each role with its lowercase string code, set once in the constructor and returned by
 * getCode.
 */
package com.taltevo.rest.flow;

/**
 * The part the current user plays in a flow case; the code is sent as flowUserType.
 */
public enum FlowUserType {

    /**
     * NO_USER's code keeps its underscore, no_user, unlike the single-word codes of the other
     * three roles.
     */
    APPLIER("applier"), PROCESSOR("processor"), SUPERVISOR("supervisor"), NO_USER("no_user");

    private String code;

    FlowUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
