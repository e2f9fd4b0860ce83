/*
 * Gives each door hardware type a byte code from 0 to 4 in declaration order, equal to its
 * ordinal; there is no lookup from a code back to a constant.
 */
package com.taltevo.rest.aclink;

/**
 * Hardware type of a door, which decides how its QR code is built.
 */
public enum DoorAccessType {

    ZLACLINK_WIFI((byte) 0),
    ZLACLINK_NOWIFI((byte) 1),
    ACLINK_ZL_GROUP((byte) 2),
    ZUOLIN_V3((byte) 3),
    ZLACLINK_UNION((byte) 4);

    private byte code;

    DoorAccessType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
