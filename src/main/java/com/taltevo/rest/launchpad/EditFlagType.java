/*
 * Defines a single constant, YES, whose byte code is 1; there is no reverse lookup.
 */
package com.taltevo.rest.launchpad;

/**
 * Whether a launchpad item may be edited.
 */
public enum EditFlagType {
    YES((byte) 1);

    private byte code;

    EditFlagType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
