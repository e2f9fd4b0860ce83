/*
 * Gives the six layout types byte codes 1 through 6 and maps a code back.
 */
package com.taltevo.rest.launchpadbase;

/**
 * Layout types of the main container tabs.
 */
public enum LayoutType {
    WORKPLATFORM((byte) 1),
    COMMUNITY((byte) 2),
    NAV_LUCENCY((byte) 3),
    NAV_STATIC((byte) 4),
    TAB((byte) 5),
    NAV_OPAQUE((byte) 6);

    private byte code;

    LayoutType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static LayoutType fromCode(Byte code) {
        if (code != null) {
            for (LayoutType s : values()) {
                // Codes start at 1, so fromCode((byte) 0) returns null, as do null and 7;
                // fromCode((byte) 5) returns TAB.
                if (s.getCode() == code.byteValue()) {
                    return s;
                }
            }
        }
        return null;
    }
}
