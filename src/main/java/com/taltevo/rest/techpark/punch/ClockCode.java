/*
 * Maps punch outcome codes to enum constants and back. Only SUCESS, with code 0, is defined.
 */
package com.taltevo.rest.techpark.punch;

/**
 * Outcome of a punch.
 */
public enum ClockCode {

    SUCESS((byte) 0);

    private byte code;

    private ClockCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Unboxes the Byte for the == test. (byte) 0 gives SUCESS, while null or any other code gives
     * null.
     */
    public static ClockCode fromCode(Byte code) {
        if (code != null) {
            for (ClockCode value : ClockCode.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
