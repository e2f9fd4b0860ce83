package com.taltevo.rest.launchpad;

/**
 * Action types of launchpad items, ads and QR codes.
 */
public enum ActionType {
    NONE((byte) 0),
    GROUP_DETAILS((byte) 1);

    private byte code;

    ActionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
