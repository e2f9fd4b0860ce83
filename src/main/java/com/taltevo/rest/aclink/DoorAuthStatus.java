/*
 * Holds a single state, VALID, whose byte code 1 differs from its ordinal 0.
 */
package com.taltevo.rest.aclink;

/**
 * State of a door authorization.
 */
public enum DoorAuthStatus {

    VALID((byte) 1);

    private byte code;

    DoorAuthStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
