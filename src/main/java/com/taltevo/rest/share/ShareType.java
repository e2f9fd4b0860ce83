/*
 * Share kinds with byte codes; POST is 1, and this enum has no fromCode.
 */
package com.taltevo.rest.share;

/**
 * What is shared.
 */
public enum ShareType {
    POST((byte) 1);

    private byte code;

    ShareType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
