/*
 * Maps the single activity list style ZUOLIN_COMMON to byte code 0, which getCode returns.
 */
package com.taltevo.rest.common;

/**
 * List style of the activity screens.
 */
public enum ActivityListStyleFlag {
    ZUOLIN_COMMON((byte) 0);

    private byte code;

    ActivityListStyleFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
