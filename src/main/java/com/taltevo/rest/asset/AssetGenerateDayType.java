/*
 * Byte codes 1 to 3 that place a generation day before, on or after the billing period, with
 * null-safe lookup by code.
 */
package com.taltevo.rest.asset;

public enum AssetGenerateDayType {

    //计费周期前
    BEFORE_THIS_PERIOD((byte)1),
    //计费周期当天
    CURRENT_PERIOD((byte)2),
    //计费周期后
    NEXT_THIS_PERIOD((byte)3);

    private Byte code;

    AssetGenerateDayType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetGenerateDayType fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetGenerateDayType p : AssetGenerateDayType.values()) {
            // Both values are unboxed, so Byte 2 resolves to CURRENT_PERIOD, while 0 or 4 resolve
            // to null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }
}
