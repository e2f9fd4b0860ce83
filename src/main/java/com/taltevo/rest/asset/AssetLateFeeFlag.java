/*
 * Late-fee switch. OPEN is 0 and CLOSE is 1, the reverse of the flags in this package that use 1
 * for yes.
 */
package com.taltevo.rest.asset;

public enum AssetLateFeeFlag {

    OPEN((byte)0),
    CLOSE((byte)1);

    private Byte code;

    AssetLateFeeFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetLateFeeFlag fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetLateFeeFlag p : AssetLateFeeFlag.values()) {
            // Compares unboxed values; null was handled above, and codes other than 0 or 1 return
            // null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }
}
