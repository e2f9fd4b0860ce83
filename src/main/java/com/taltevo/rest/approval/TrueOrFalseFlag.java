/*
 * Pairs each flag with a Byte code and converts back through fromCode, which scans values() and
 * returns the first constant whose code matches.
 */
package com.taltevo.rest.approval;

/**
 * Byte-backed yes/no flag of the approval data; TRUE is 1, FALSE 0.
 */
public enum TrueOrFalseFlag {

    TRUE((byte) 1), FALSE((byte) 0);

    private Byte code;

    TrueOrFalseFlag(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code returns null.
     */
    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code != null) {
            for (TrueOrFalseFlag flag : values()) {
                // equals compares values, so a Byte of 1 yields TRUE while a Byte of 5 matches
                // nothing and falls through.
                if (flag.getCode().equals(code)) {
                    return flag;
                }
            }
        }
        return null;
    }
}
