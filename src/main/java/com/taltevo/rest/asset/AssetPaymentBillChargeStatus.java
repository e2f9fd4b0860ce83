/*
 * Charge status of a payment bill, owed (0) or normal (1), with a display label per constant and
 * lookup by primitive byte.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetPaymentBillChargeStatus {
    //欠费
    OWED((byte) 0, "欠费"),
    //正常
    NORMAL((byte) 1, "正常");


    private byte code;
    private String name;

    AssetPaymentBillChargeStatus(byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte getCode() {
        return code;
    }

    public String getName(){ return name; }

    /**
     * Takes a primitive byte, so a caller that unboxes a null Byte throws before this method runs.
     * Codes other than 0 or 1 return null.
     */
    public static AssetPaymentBillChargeStatus fromStatus(byte status) {
        for (AssetPaymentBillChargeStatus a : AssetPaymentBillChargeStatus.values()) {
            if (a.getCode() == status) {
                return a;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // toString goes through StringHelper.toJsonString instead of the default constant name.
        return StringHelper.toJsonString(this);
    }
}
