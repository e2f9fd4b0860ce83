/*
 * Maps ENTERPRISE to a byte code and back; fromCode scans values() for the matching code.
 */
package com.taltevo.rest.organization;

/**
 * Management scope of an organization member.
 */
public enum ManageType {

    ENTERPRISE((byte) 1);

    private byte code;

    private ManageType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static ManageType fromCode(Byte code) {
        if (code != null) {
            for (ManageType s : ManageType.values()) {
                // The Byte is unboxed here, so values are compared rather than references.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
