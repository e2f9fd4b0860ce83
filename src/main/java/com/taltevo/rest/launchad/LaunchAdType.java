/*
 * Maps launch ad content kinds to byte codes 1 and 2 and back.
 */
package com.taltevo.rest.launchad;

/**
 * Content type of the launch ad.
 */
public enum LaunchAdType {
    IMAGE((byte) 1),
    VIDEO((byte) 2);

    private byte code;

    LaunchAdType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static LaunchAdType fromCode(Byte code) {
        if (code != null) {
            for (LaunchAdType s : values()) {
                // Compares primitive bytes after byteValue(), so fromCode((byte) 2) returns VIDEO
                // while 0 returns null, since no constant uses 0.
                if (s.getCode() == code.byteValue()) {
                    return s;
                }
            }
        }
        return null;
    }
}
