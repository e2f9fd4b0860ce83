/*
 * Maps club kinds to byte codes, NORMAL 0 and GUILD 1, and fromCode reverses the mapping.
 */
package com.taltevo.rest.group;

/**
 * Kind of club (group).
 */
public enum ClubType {

    NORMAL((byte) 0),
    GUILD((byte) 1);

    private byte code;

    private ClubType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static ClubType fromCode(Byte code) {
        if (code != null) {
            for (ClubType s : ClubType.values()) {
                // The Byte is unboxed and compared by value, so fromCode((byte) 1) returns GUILD
                // and fromCode((byte) 2) falls through to null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
