/*
 * Maps four membership states to byte codes 0 to 3 and back. fromCode does a linear scan of
 * values(), unboxing the Byte so codes are compared by value.
 */
package com.taltevo.rest.organization;

/**
 * Membership status of a user in an organization.
 */
public enum OrganizationMemberStatus {

    INACTIVE((byte) 0),
    WAITING_FOR_APPROVAL((byte) 1),
    WAITING_FOR_ACCEPTANCE((byte) 2),
    ACTIVE((byte) 3);

    private byte code;

    private OrganizationMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static OrganizationMemberStatus fromCode(Byte code) {
        if (code != null) {
            for (OrganizationMemberStatus s : OrganizationMemberStatus.values()) {
                // Example: fromCode((byte) 2) yields WAITING_FOR_ACCEPTANCE, while (byte) 7
                // matches no constant and falls out to null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
