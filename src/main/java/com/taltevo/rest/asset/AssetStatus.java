/*
 * Record status with DELETE as 0, INACTIVE as 1 and ACTIVE as 2, resolved from a nullable Byte.
 */
package com.taltevo.rest.asset;

public enum AssetStatus {

    DELETE((byte)0),
    INACTIVE((byte)1),
    ACTIVE((byte)2);

    private Byte code;

    AssetStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetStatus fromCode(Byte code) {
        if(null == code) {
            return null;
        }

        for(AssetStatus p : AssetStatus.values()) {
            // Null returned early above; values are unboxed and compared, so 1 gives INACTIVE and
            // 3 gives null.
            if(p.code.byteValue() == code.byteValue()){
                return p;
            }
        }

        return null;
    }
}
