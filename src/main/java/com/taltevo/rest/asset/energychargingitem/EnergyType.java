/*
 * Energy kinds with byte codes 1 to 3: water, electricity and fuel gas; 0 has no constant.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.util.StringHelper;

public enum EnergyType {

    WATERENERGY((byte)1),
    ELECTRICITYENERGY((byte)2),
    FUELGASENERGY((byte)3);

    private byte code;

    private EnergyType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return this.code;
    }

    /**
     * Checks for null before calling byteValue, then scans the three constants; fromCode((byte)3)
     * gives FUELGASENERGY and an unknown code gives null.
     */
    public static EnergyType fromCode(Byte code){
        if(code != null) {
            for (EnergyType st : EnergyType.values()) {
                if (st.getCode() == code.byteValue()) {
                    return st;
                }
            }
        }

        return null;
    }

    /**
     * String output is produced by StringHelper.toJsonString.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
