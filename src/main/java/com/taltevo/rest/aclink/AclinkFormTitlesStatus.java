/*
 * Holds one constant, NECESSARY, coded as byte 1; there is no fromCode to map a stored status back
 * to it.
 */
package com.taltevo.rest.aclink;

/**
 * Whether a custom field of a temporary authorization must be filled in.
 */
public enum AclinkFormTitlesStatus {

    NECESSARY((byte) 1);

    private byte code;

    AclinkFormTitlesStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
