/*
 * Assigns byte codes 0 through 7 to action kinds and maps a code back to its kind.
 */
package com.taltevo.rest.launchpad;

/**
 * Action types of launchpad items, ads and QR codes.
 */
public enum ActionType {
    NONE((byte) 0),
    GROUP_DETAILS((byte) 1),
    ROUTER((byte) 2),
    OFFLINE_WEBAPP((byte) 3),
    WIFI_ACCESS_CONTROL((byte) 4),
    UNLOCK((byte) 5),
    TASK_MANAGE((byte) 6),
    PROPERTY_DETAIL((byte) 7);

    private byte code;

    ActionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * An unknown code gives null.
     */
    public static ActionType fromCode(byte code) {
        // The parameter is a primitive byte, so there is no null case here; fromCode((byte) 0)
        // returns NONE, and 8 returns null.
        for (ActionType s : values()) {
            if (s.getCode() == code) {
                return s;
            }
        }
        return null;
    }
}
