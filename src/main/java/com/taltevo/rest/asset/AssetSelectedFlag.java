/*
 * Selected flag with YES as 1 and NO as 0, resolved from a nullable Byte.
 */
package com.taltevo.rest.asset;

public enum AssetSelectedFlag {

    YES((byte)1), NO((byte)0);
    private Byte code;

    AssetSelectedFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetSelectedFlag fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetSelectedFlag p : AssetSelectedFlag.values()) {
            // Null was rejected above and both sides are unboxed, so only 0 and 1 match; anything
            // else gives null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }
}
