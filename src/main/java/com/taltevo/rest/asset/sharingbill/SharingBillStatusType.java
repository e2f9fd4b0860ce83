/*
 * Lifecycle status of a sharing bill with byte codes UNACTIVE 0, WAITINGFORCOMFIRMATION 1 and
 * ACTIVE 2.
 */
package com.taltevo.rest.asset.sharingbill;

import com.taltevo.util.StringHelper;

public enum  SharingBillStatusType {

    UNACTIVE((byte)0),
    WAITINGFORCOMFIRMATION((byte)1),
    ACTIVE((byte)2);

    private byte code;

    private SharingBillStatusType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return this.code;
    }

    /**
     * The null check comes before byteValue to avoid unboxing a null; fromCode((byte)1) returns
     * WAITINGFORCOMFIRMATION, and 3 returns null.
     */
    public static SharingBillStatusType fromCode(Byte code) {
        if(code != null) {
            for (SharingBillStatusType sbst : SharingBillStatusType.values()) {
                if (sbst.getCode() == code.byteValue()) {
                    return sbst;
                }
            }
        }
        return null;
    }

    /**
     * String form is produced by StringHelper.toJsonString.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
