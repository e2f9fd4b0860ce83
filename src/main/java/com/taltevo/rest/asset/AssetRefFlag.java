/*
 * Yes/no reference flag stored as Byte 1 or 0.
 */
package com.taltevo.rest.asset;

public enum AssetRefFlag {

    YES(Byte.valueOf((byte)1)),NO(Byte.valueOf((byte)0));

    private Byte code;

    AssetRefFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Called on any constant, which is ignored. Byte.equals matches by value and is false for
     * null, so null gives null.
     */
    public AssetRefFlag fromCode(Byte code) {
        for(AssetRefFlag p : AssetRefFlag.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
