/*
 * Message categories for rent, service, property and general, coded 1 to 4 and resolved from a
 * Byte by fromCode.
 */
package com.taltevo.rest.asset;

public enum AssetMsgType {

    RENT((byte)1), SERVICE((byte)2), PROPERTY((byte)3), GENERAL((byte)4);
    private Byte code;

    AssetMsgType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetMsgType fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetMsgType p : AssetMsgType.values()) {
            // Null returns early above. Here 3 maps to PROPERTY, while 0 or 5 fall through to
            // null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }
}
