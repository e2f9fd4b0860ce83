/*
 * Add, delete and update operations, coded 1, 2 and 3.
 */
package com.taltevo.rest.asset;

public enum AssetOperateType {

    ADD((byte)1),
    DELETE((byte)2),
    UPDATE((byte)3);

    private Byte code;

    AssetOperateType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetOperateType fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetOperateType p : AssetOperateType.values()) {
            // Null was handled above; here any code outside 1 to 3, such as 0, also yields null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }
}
