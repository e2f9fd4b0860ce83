/*
 * On/off status stored as a byte code. OFF is 0 and ON is 2, so code 1 maps to no constant.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.util.StringHelper;

public enum EnergyChargingItemStatusType {

    OFF((byte)0),
    ON((byte)2);

    private byte code;
    private EnergyChargingItemStatusType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return this.code;
    }

    /**
     * The null guard prevents unboxing a null Byte; fromCode((byte)2) yields ON, while 1 or any
     * other value yields null.
     */
    public static EnergyChargingItemStatusType fromCode(Byte code){
        if(code != null) {
            for (EnergyChargingItemStatusType st : EnergyChargingItemStatusType.values()) {
                if (st.getCode() == code.byteValue()) {
                    return st;
                }
            }
        }

        return null;
    }

    /**
     * Delegates to StringHelper.toJsonString rather than returning the name.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
