/*
 * Defines a single constant, HOTLINE, with byte code 1, read through getCode; there is no reverse
 * lookup.
 */
package com.taltevo.rest.aclink;

/**
 * Kind of an extra action offered with a key.
 */
public enum AclinkExtraActionsItemType {

    HOTLINE((byte) 1);

    private byte code;

    AclinkExtraActionsItemType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
