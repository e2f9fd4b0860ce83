/*
 * Maps each identifier type to a byte code; ID_CARD is the only constant.
 */
package com.taltevo.rest.user;

/**
 * Type of a user identifier.
 */
public enum IdentifierType {

    ID_CARD((byte) 3);

    private byte code;

    private IdentifierType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
