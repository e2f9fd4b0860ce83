/*
 * Defines only YES with byte code 1; no constant exists for other values.
 */
package com.taltevo.rest.launchpad;

/**
 * Whether a launchpad item may be deleted.
 */
public enum DeleteFlagType {
    YES((byte) 1);

    private byte code;

    DeleteFlagType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
