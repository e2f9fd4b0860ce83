/*
 * Boolean-style flag with FALSE as 0 and TRUE as 1, plus lookup by Byte code and a toString
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetGeneralFlagType {
    FALSE((byte) 0),
    TRUE((byte) 1);



    private Byte code;

    AssetGeneralFlagType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }



    public static AssetGeneralFlagType fromCode(Byte code) {
        for (AssetGeneralFlagType status : AssetGeneralFlagType.values()) {
            // With null, no constant's code equals the input, so null is returned. An unknown
            // value such as 5 also gives null.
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
