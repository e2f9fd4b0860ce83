/*
 * Maps each punch state to a fixed byte code and back; fromCode scans values() in declaration
 * order and returns null for null or any code without a constant.
 */
package com.taltevo.rest.techpark.punch;

/**
 * State of a punch against the rule.
 */
public enum PunchStatus {

    NORMAL((byte) 0),
    BELATE((byte) 1),
    LEAVEEARLY((byte) 2),
    UNPUNCH((byte) 3),
    BLANDLE((byte) 4),
    FORGOT_ON_DUTY((byte) 5),
    FORGOT_OFF_DUTY((byte) 6),
    BELATE_AND_FORGOT((byte) 7);

    private byte code;

    private PunchStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static PunchStatus fromCode(Byte code) {
        if (code != null) {
            for (PunchStatus value : PunchStatus.values()) {
                // The Byte is unboxed here, so codes compare by value: fromCode((byte) 2) returns
                // LEAVEEARLY and fromCode((byte) 8) returns null.
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
