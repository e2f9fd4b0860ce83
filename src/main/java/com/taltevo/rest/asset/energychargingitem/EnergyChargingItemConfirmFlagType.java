/*
 * Confirmation flag with primitive byte codes FALSE 0 and TRUE 1. fromCode accepts a nullable Byte
 * and unboxes it only after a null check, then compares the primitive values.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.util.StringHelper;

public enum EnergyChargingItemConfirmFlagType {

    FALSE((byte)0),
    TRUE((byte)1);

    private byte code;

    private EnergyChargingItemConfirmFlagType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return this.code;
    }

    /**
     * fromCode(null) and fromCode((byte)5) both return null; fromCode((byte)1) returns TRUE.
     */
    public static EnergyChargingItemConfirmFlagType fromCode(Byte code){
        if(code != null) {
            for (EnergyChargingItemConfirmFlagType ecicft : EnergyChargingItemConfirmFlagType.values()) {
                if (ecicft.getCode() == code.byteValue()) {
                    return ecicft;
                }
            }
        }

        return null;
    }

    /**
     * String form comes from StringHelper.toJsonString, not from the constant name.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
