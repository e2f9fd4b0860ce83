/*
 * Byte-coded flag with one constant, SUPPORT = 1.
 */
package com.taltevo.rest.forum;

/**
 * Whether a post takes comments and likes.
 */
public enum InteractFlag {
    SUPPORT((byte) 1);

    private byte code;

    InteractFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static InteractFlag fromCode(Byte code) {
        // The null check comes first because calling byteValue on a null Byte would throw.
        if (code != null) {
            for (InteractFlag s : values()) {
                // Unboxes with byteValue, so fromCode((byte) 1) gives SUPPORT and any other byte
                // gives null.
                if (s.getCode() == code.byteValue()) {
                    return s;
                }
            }
        }
        return null;
    }
}
