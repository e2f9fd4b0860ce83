/*
 * Maps the byte status codes 0 to 6 of a recharge order to constants with display text, and back
 * again through fromCode.
 */
package com.taltevo.rest.parking;

/**
 * State of a recharge order, with its display text.
 */
public enum ParkingRechargeOrderStatus {

    INACTIVE((byte) 0, "已取消"),
    UNPAID((byte) 1, "待支付"),
    PAID((byte) 2, "已支付"),
    RECHARGED((byte) 3, "充值成功"),
    FAILED((byte) 4, "充值失败"),
    REFUNDING((byte) 5, "退款中"),
    REFUNDED((byte) 6, "已退款");

    private byte code;
    private String description;

    private ParkingRechargeOrderStatus(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public byte getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. Null or an unknown code, such as 7, gives null, so callers must check.
     */
    public static ParkingRechargeOrderStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingRechargeOrderStatus value : ParkingRechargeOrderStatus.values()) {
                if (code == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
