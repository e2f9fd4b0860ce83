/*
 * Two-valued flag: 0 for NONEED and 1 for NEED. fromCode unboxes the Byte and scans values(),
 * returning null for null or for any other byte, such as 2.
 */
package com.taltevo.rest.rentalv2;

/**
 * A plain yes/no flag of the rental service.
 */
public enum NormalFlag {

    NONEED((byte) 0),
    NEED((byte) 1);

    private byte code;

    private NormalFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static NormalFlag fromCode(Byte code) {
        if (code != null) {
            for (NormalFlag value : NormalFlag.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
