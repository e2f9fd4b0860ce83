/*
 * Display/hide flag stored as Byte 1 or 0.
 */
package com.taltevo.rest.asset;

public enum AssetDisplayFlag {

    DISPLAY(Byte.valueOf((byte)1)),HIDE(Byte.valueOf((byte)0));

    private Byte code;

    AssetDisplayFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * The receiver plays no part here. Byte.equals compares by value and is false for null, so
     * null or unknown codes give null.
     */
    public AssetDisplayFlag fromCode(Byte code) {
        for(AssetDisplayFlag p : AssetDisplayFlag.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
