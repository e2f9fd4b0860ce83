/*
 * Codes run from 0 to 3 in declaration order, so each constant's code equals its ordinal.
 */
package com.taltevo.rest.flow;

/**
 * The list a flow case is opened from: the user's to-do list (0), done list (1), own applications
 * (2) or supervised cases (3).
 */
public enum FlowCaseSearchType {

    TODO_LIST((byte) 0), DONE_LIST((byte) 1), APPLIER((byte) 2), SUPERVISOR((byte) 3);

    private byte code;

    FlowCaseSearchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code returns null.
     */
    public static FlowCaseSearchType fromCode(Byte code) {
        if (code != null) {
            for (FlowCaseSearchType type : values()) {
                // The Byte is unboxed here, and the null check above keeps that from throwing. For
                // example, fromCode((byte) 2) returns APPLIER and fromCode((byte) 4) returns null.
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
