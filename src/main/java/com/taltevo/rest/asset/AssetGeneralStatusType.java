/*
 * Three-stage status: 0 inactive, 1 waiting for confirmation, 2 active. fromCode turns a stored
 * Byte into its constant, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetGeneralStatusType {
   INACTIVE((byte) 0),
   WAITINGFORCONFIRMATION((byte)1),
   ACTIVE((byte) 2);



    private Byte code;

    AssetGeneralStatusType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }



    public static AssetGeneralStatusType fromCode(Byte code) {
       // Null is screened out first, so only real codes reach the loop. A code outside 0 to 2
       // falls through to null.
       if(code != null) {
           for (AssetGeneralStatusType status : AssetGeneralStatusType.values()) {
               if (status.getCode() == code) {
                   return status;
               }
           }
       }

        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
