/*
 * Pairs public and private with byte codes 0 and 1 and maps a stored code back to its value.
 */
package com.taltevo.rest.group;

/**
 * Whether a group is public or private.
 */
public enum GroupPrivacy {

    PUBLIC((byte) 0),
    PRIVATE((byte) 1);

    private byte code;

    private GroupPrivacy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static GroupPrivacy fromCode(Byte code) {
        if (code != null) {
            for (GroupPrivacy s : GroupPrivacy.values()) {
                // Unboxed value comparison: a code of 2 matches neither constant, so fromCode
                // returns null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
