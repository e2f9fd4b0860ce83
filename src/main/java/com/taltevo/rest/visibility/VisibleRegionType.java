/*
 * COMMUNITY, with code 0, is the only constant, and no method maps a code back to it.
 */
package com.taltevo.rest.visibility;

/**
 * The kind of region a group or post is visible in.
 */
public enum VisibleRegionType {
    COMMUNITY((byte) 0);

    private byte code;

    VisibleRegionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
