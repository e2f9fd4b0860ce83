/*
 * Maps recharge kind codes 1 and 2 to constants with display text; code 0 has no constant.
 */
package com.taltevo.rest.parking;

/**
 * Kind of a recharge, with its display text.
 */
public enum ParkingRechargeType {

    MONTHLY((byte) 1, "月卡充值"),
    TEMPORARY((byte) 2, "临时车缴费");

    private byte code;
    private String describe;

    private ParkingRechargeType(byte code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public byte getCode() {
        return this.code;
    }

    public String getDescribe() {
        return this.describe;
    }

    /**
     * A linear scan of values(). The Byte argument is unboxed for ==, so the comparison is by
     * value; null or any code other than 1 and 2 gives null.
     */
    public static ParkingRechargeType fromCode(Byte code) {
        if (code != null) {
            for (ParkingRechargeType value : ParkingRechargeType.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
