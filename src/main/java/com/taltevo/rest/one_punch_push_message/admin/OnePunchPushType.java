/*
 * Tells the two push kinds, message and SMS, apart by a Byte code.
 */
package com.taltevo.rest.one_punch_push_message.admin;

public enum OnePunchPushType {
    MESSAGE((byte) 1),
    SMS((byte) 2);


    private Byte code;

    public Byte getCode() {
        return code;
    }

    OnePunchPushType(Byte code) {
        this.code = code;
    }

    /**
     * Returns the first constant whose code is == to the argument, and null for null or an
     * unmatched code; for example 2 gives SMS, and 3 gives null.
     */
    public static OnePunchPushType fromCode(Byte code) {
        if (code != null) {
            for (OnePunchPushType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
