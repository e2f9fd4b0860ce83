/*
 * Delete flag where 0 means deleted and 1 means valid, with lookup by Byte code and a toString
 * that goes through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetGeneralDeleteFlagType {
    DELETE((byte) 0),
    VALID((byte) 1);



    private Byte code;

    AssetGeneralDeleteFlagType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }



    public static AssetGeneralDeleteFlagType fromCode(Byte code) {
        for (AssetGeneralDeleteFlagType status : AssetGeneralDeleteFlagType.values()) {
            // A null code matches no constant, so the loop ends and null is returned without an
            // exception.
            if (status.getCode() == code) {
                return status;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
