/*
 * Defines one scaling mode, NONE, with byte code 0, and no reverse lookup.
 */
package com.taltevo.rest.launchpad;

/**
 * How a launchpad item icon is scaled.
 */
public enum ScaleType {
    NONE((byte) 0);

    private byte code;

    ScaleType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
