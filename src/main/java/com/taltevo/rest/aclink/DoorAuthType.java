/*
 * Gives the two grant kinds byte codes 0 and 1, equal to their ordinals, with no reverse lookup.
 */
package com.taltevo.rest.aclink;

/**
 * Kind of a door authorization: permanent or temporary.
 */
public enum DoorAuthType {

    FOREVER((byte) 0), TEMPERATE((byte) 1);

    private byte code;

    DoorAuthType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
