/*
 * Maps each due punch to a fixed byte code and back through fromCode, a linear search over
 * values() that returns null for null or an unmatched code.
 */
package com.taltevo.rest.techpark.punch;

/**
 * The punch that is due; on- and off-duty come first, so a code up to OFF_DUTY is a normal work
 * punch.
 */
public enum PunchType {

    ON_DUTY((byte) 0),
    OFF_DUTY((byte) 1),
    FINISH((byte) 2),
    NOT_WORKTIME((byte) 3),
    OVERTIME_ON_DUTY((byte) 4),
    OVERTIME_OFF_DUTY((byte) 5),
    NOT_WORKDAY((byte) 6),
    /**
     * Codes run 0 to 7 in declaration order, matching ordinal(), but lookups go through the stored
     * code, so reordering the constants would not change what a code means.
     */
    MEIPAIBAN((byte) 7);

    private byte code;

    private PunchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static PunchType fromCode(Byte code) {
        if (code != null) {
            for (PunchType value : PunchType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
