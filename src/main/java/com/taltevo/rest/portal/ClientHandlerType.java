/*
 * Maps byte codes 0 to 3 to the ways a client opens an app, with fromCode for the reverse.
 */
package com.taltevo.rest.portal;

/**
 * How the client opens a service module app; all but NATIVE are remote pages.
 */
public enum ClientHandlerType {
    NATIVE((byte) 0),
    OUTSIDE_URL((byte) 1),
    INSIDE_URL((byte) 2),
    OFFLINE_PACKAGE((byte) 3);

    private byte code;

    ClientHandlerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static ClientHandlerType fromCode(Byte code) {
        if (code != null) {
            for (ClientHandlerType s : values()) {
                // Compares the unboxed byte, so a Byte of 2 matches INSIDE_URL whatever object
                // holds it.
                if (s.getCode() == code.byteValue()) {
                    return s;
                }
            }
        }
        return null;
    }
}
