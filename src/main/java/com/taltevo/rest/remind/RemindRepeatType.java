/*
 * Pairs each constant with a byte code. There is no lookup from a code back to a constant.
 */
package com.taltevo.rest.remind;

/**
 * How a reminder repeats; NONE (0) is a reminder that does not repeat.
 */
public enum RemindRepeatType {

    NONE((byte) 0);

    private byte code;

    RemindRepeatType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
