/*
 * Relates goods to coupons with two int codes, 1 and 2, and resolves a nullable Integer back to
 * its constant.
 */
package com.taltevo.rest.promotion.coupon.couponjointorders;

/**
 * 订单和优惠券关系
 */
public enum GoodsRelationType {
    /**
     * 消费优惠券
     */
    COUPON(1),
    /**
     * 参与活动对的券
     */
    ACTIVITY(2);

    private int code;

    GoodsRelationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The Integer argument is unboxed for the == test, so value equality holds for any Integer
     * instance; null or any code other than 1 and 2 returns null.
     */
    public static GoodsRelationType fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        GoodsRelationType[] values = GoodsRelationType.values();
        for (GoodsRelationType relationType : values) {
            if (relationType.getCode() == code) {
                return relationType;
            }
        }
        return null;
    }
}
