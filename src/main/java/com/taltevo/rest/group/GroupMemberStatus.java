/*
 * Gives each membership status a byte code, 0 to 4 in declaration order, and turns a stored code
 * back into a status.
 */
package com.taltevo.rest.group;

/**
 * Membership status of a user in a group, family or enterprise.
 */
public enum GroupMemberStatus {

    INACTIVE((byte) 0),
    WAITING_FOR_APPROVAL((byte) 1),
    WAITING_FOR_ACCEPTANCE((byte) 2),
    ACTIVE((byte) 3),
    REJECT((byte) 4);

    private byte code;

    private GroupMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static GroupMemberStatus fromCode(Byte code) {
        if (code != null) {
            for (GroupMemberStatus s : GroupMemberStatus.values()) {
                // The Byte is unboxed for this comparison, so values are compared, not references;
                // fromCode((byte) 3) yields ACTIVE, while 5 yields null.
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
