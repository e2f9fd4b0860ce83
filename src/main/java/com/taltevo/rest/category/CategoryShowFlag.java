/*
 * Two-valued flag, HIDE as byte 0 and SHOW as byte 1, convertible both ways.
 */
package com.taltevo.rest.category;

public enum CategoryShowFlag {
    HIDE((byte) 0), SHOW((byte) 1);
    private byte code;

    private CategoryShowFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * A null code and any byte other than 0 or 1 both yield null.
     */
    public static CategoryShowFlag fromCode(Byte code) {
        if (code == null)
            return null;
        switch (code) {
            case 0:
                return HIDE;
            case 1:
                return SHOW;
            default:
                return null;
        }
    }
}
