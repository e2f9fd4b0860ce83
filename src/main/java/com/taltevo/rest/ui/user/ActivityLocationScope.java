/*
 * Has a single constant, NEARBY with code 0, and offers no reverse lookup from a code.
 */
package com.taltevo.rest.ui.user;

/**
 * Location scope of an activity.
 */
public enum ActivityLocationScope {

    NEARBY((byte) 0);

    private byte code;

    private ActivityLocationScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
