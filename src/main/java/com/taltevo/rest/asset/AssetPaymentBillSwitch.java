/*
 * Whether a bill has been issued: not issued (0), issued (1) or invalid (3), each with a label,
 * plus lookup by byte.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetPaymentBillSwitch {
    //未出
    NOSWITCH((byte) 0, "未出"),
    //已出
    SWITCH((byte) 1, "已出"),
    //无效
    INVALID((byte) 3, "无效");


    private byte code;
    private String name;

    AssetPaymentBillSwitch(byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte getCode() {
        return code;
    }

    public String getName(){ return name; }

    /**
     * The codes skip 2, so 2 matches nothing and returns null, while 3 returns INVALID.
     */
    public static AssetPaymentBillSwitch fromStatus(byte status) {
        for (AssetPaymentBillSwitch apbs : AssetPaymentBillSwitch.values()) {
            if (apbs.getCode() == status) {
                return apbs;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // toString delegates to StringHelper.toJsonString, so printed values differ from name().
        return StringHelper.toJsonString(this);
    }
}
