/*
 * Converts between the enum and its byte code: getCode gives the byte, and fromCode scans values()
 * to find the constant with that byte.
 */
package com.taltevo.rest.common;

/**
 * Byte-backed yes/no flag: TRUE is 1, FALSE is 0.
 */
public enum TrueOrFalseFlag {
    FALSE((byte) 0),
    TRUE((byte) 1);

    private Byte code;

    TrueOrFalseFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code != null) {
            for (TrueOrFalseFlag s : values()) {
                // Compares primitive values, so fromCode((byte) 1) finds TRUE even when given a
                // Byte instance other than the stored one.
                if (s.getCode().byteValue() == code.byteValue()) {
                    return s;
                }
            }
        }
        return null;
    }
}
