/*
 * Address kinds with byte codes 0 to 2; fromCode scans values() and returns the constant whose
 * code matches.
 */
package com.taltevo.rest.user;

/**
 * What kind of address a user has.
 */
public enum AddressUserType {

    FAMILY((byte) 0),
    ORGANIZATION((byte) 1),
    COMMON_USER((byte) 2);

    private byte code;

    private AddressUserType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static AddressUserType fromCode(Byte code) {
        if (code != null) {
            for (AddressUserType s : AddressUserType.values()) {
                // The Byte unboxes, so this compares values, not references: fromCode((byte) 1)
                // gives ORGANIZATION and fromCode((byte) 3) gives null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
