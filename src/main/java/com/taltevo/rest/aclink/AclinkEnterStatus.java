/*
 * Gives IN and OUT the byte codes 1 and 2; unlike AclinkAlidType, it has no reverse lookup.
 */
package com.taltevo.rest.aclink;

/**
 * Direction of a face-recognition pass: entering or leaving.
 */
public enum AclinkEnterStatus {

    IN((byte) 1), OUT((byte) 2);

    private byte code;

    AclinkEnterStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
