/*
 * Maps each reminder state to the byte code that is stored and sent for it, and getCode returns
 * that code.
 */
package com.taltevo.rest.remind;

/**
 * Whether a reminder is still to do (0) or done (1).
 */
public enum RemindStatus {

    UNDO((byte) 0), DONE((byte) 1);

    private byte code;

    RemindStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
