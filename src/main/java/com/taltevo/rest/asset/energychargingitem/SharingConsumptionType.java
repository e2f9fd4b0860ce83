/*
 * Source of the shared consumption figure, held as a primitive byte. The codes are SHARINGMETER 1,
 * PARENTMETER 2, MANUALINPUT 3 and DEFAULT 0.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.util.StringHelper;

public enum SharingConsumptionType {

    SHARINGMETER((byte)1),
    PARENTMETER((byte)2),
    MANUALINPUT((byte)3),
    DEFAULT((byte)0);

    private byte code;

    private SharingConsumptionType(byte code){
        this.code = code;
    }

    /**
     * Boxes the primitive field into a Byte, so callers get an object rather than a primitive
     * byte.
     */
    public Byte getCode(){
        return this.code;
    }

    /**
     * values() keeps declaration order, so the scan checks codes 1, 2, 3 and then 0;
     * fromCode((byte)0) returns DEFAULT, and null or 4 returns null.
     */
    public static SharingConsumptionType fromCode(Byte code){
        if(code != null) {
            for (SharingConsumptionType st : SharingConsumptionType.values()) {
                if (st.getCode().byteValue() == code.byteValue()) {
                    return st;
                }
            }
        }

        return null;
    }

    /**
     * Delegates to StringHelper.toJsonString.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
