/*
 * Tax flag with NO_TAX as 0 and TAX as 1, resolved from a nullable Byte by fromCode.
 */
package com.taltevo.rest.asset;

public enum AssetTaxFlag {
    //不含税
    NO_TAX((byte)0), TAX((byte)1);
    private Byte code;

    AssetTaxFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetTaxFlag fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetTaxFlag p : AssetTaxFlag.values()) {
            // After the null check both sides are unboxed, so 1 gives TAX and 2 gives null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }

}
