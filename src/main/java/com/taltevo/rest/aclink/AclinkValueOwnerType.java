/*
 * Codes COMMUNITY as 0 and ENTERPRISE as 1, boxed at construction; no reverse lookup is provided.
 */
package com.taltevo.rest.aclink;

/**
 * Owner of a door: a project (community) or a company. getCode is boxed.
 */
public enum AclinkValueOwnerType {

    COMMUNITY((byte) 0), ENTERPRISE((byte) 1);

    private Byte code;

    AclinkValueOwnerType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }
}
