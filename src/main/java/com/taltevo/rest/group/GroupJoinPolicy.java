/*
 * Pairs each join policy with a byte code, FREE 0 and NEED_APPROVE 1; there is no reverse lookup
 * here.
 */
package com.taltevo.rest.group;

/**
 * Whether joining a group needs approval.
 */
public enum GroupJoinPolicy {

    FREE((byte) 0),
    NEED_APPROVE((byte) 1);

    private byte code;

    private GroupJoinPolicy(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
