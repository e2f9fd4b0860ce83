/*
 * Yes/no availability flag stored as Byte 1 or 0. fromCode returns null for a null input or for
 * any other value, such as 2.
 */
package com.taltevo.rest.asset;

public enum AssetAvailableFlag {

    YES(Byte.valueOf((byte)1)),NO(Byte.valueOf((byte)0));

    private Byte code;

    AssetAvailableFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetAvailableFlag fromCode(Byte status) {
        if(null == status) {
            return null;
        }

        for(AssetAvailableFlag p : AssetAvailableFlag.values()) {
            // Both sides are unwrapped to byte, so the comparison is by value.
            if(p.code.byteValue() == status.byteValue()){
                return p;
            }
        }

        return null;
    }
}
