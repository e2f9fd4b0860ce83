/*
 * Gives the two tourist post policies byte codes, HIDE 0 and INTERACT 1, without any reverse
 * lookup.
 */
package com.taltevo.rest.group;

/**
 * What non-members see of and may do with group posts.
 */
public enum TouristPostPolicyFlag {

    HIDE((byte) 0),
    INTERACT((byte) 1);

    private byte code;

    private TouristPostPolicyFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
