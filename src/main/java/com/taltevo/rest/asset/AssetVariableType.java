/*
 * Maps three asset variable kinds to byte codes 1 to 3 for lookup.
 */
package com.taltevo.rest.asset;

public enum AssetVariableType {

    SYSTEM((byte)1),
    STANDARD((byte)2),
    CUSTOM((byte)3);
    private Byte code;
    AssetVariableType(Byte code){
        this.code = code;
    }
    public Byte getCode(){
        return this.code;
    }
    /**
     * An instance method: SYSTEM.fromCode((byte)3) returns CUSTOM; unmatched or null codes return
     * null.
     */
    public AssetVariableType fromCode(Byte code){
        for (AssetVariableType assetVariableType: values() ) {
            if(assetVariableType.code.equals(code)){
                return assetVariableType;
            }
        }
        return null;
    }
}
