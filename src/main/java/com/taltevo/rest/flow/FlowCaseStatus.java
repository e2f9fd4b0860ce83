/*
 * Codes start at 2, so they differ from ordinal(); compare a status byte with getCode().
 */
package com.taltevo.rest.flow;

/**
 * Status of a flow case; a finished (2) or absorted (3) case is closed.
 */
public enum FlowCaseStatus {

    FINISHED((byte) 2), ABSORTED((byte) 3);

    private byte code;

    FlowCaseStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
