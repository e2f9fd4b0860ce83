/*
 * Four task types whose string code equals the constant's own name; there is no lookup from a code
 * back to its constant.
 */
package com.taltevo.rest.organization;

/**
 * Type of an organization task.
 */
public enum OrganizationTaskType {

    COMPLAINT_ADVICE("COMPLAINT_ADVICE"),
    CONSULT_APPEAL("CONSULT_APPEAL"),
    REPAIRS("REPAIRS"),
    EMERGENCY_HELP("EMERGENCY_HELP");

    private String code;

    private OrganizationTaskType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
