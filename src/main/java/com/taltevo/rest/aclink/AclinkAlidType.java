/*
 * Maps each shared-door level to a fixed byte code and back: getCode gives the code to send, and
 * fromCode turns a received Byte into a constant.
 */
package com.taltevo.rest.aclink;

/**
 * Level of a shared (communal) door: project, building, floor or company. 0 stands for no level and
 * has no constant.
 */
public enum AclinkAlidType {

    /**
     * The codes run 1 to 4 in declaration order, so fromCode((byte) 3) returns FLOOR after two
     * failed comparisons.
     */
    COMMUNITY((byte) 1), BUILDING((byte) 2), FLOOR((byte) 3), ENTERPRISE((byte) 4);

    private byte code;

    AclinkAlidType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null. The comparison unboxes the code, so it matches by
     * value rather than by identity.
     */
    public static AclinkAlidType fromCode(Byte code) {
        if (code != null) {
            for (AclinkAlidType s : AclinkAlidType.values()) {
                if (code == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
