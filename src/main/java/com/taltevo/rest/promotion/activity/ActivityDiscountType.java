/*
 * Two discount kinds, MONEY (code 1) and ALLOWANCE (code 2), looked up from an Integer code by
 * fromCode.
 */
package com.taltevo.rest.promotion.activity;

public enum ActivityDiscountType {
    MONEY(1),//直接扣减 当消费金额满指定金额后，直接从消费总金额中优惠指定金额
    ALLOWANCE(2);//补贴 当消费金额满指定金额后，发放指定金额的消费红包
    private int code;

    private ActivityDiscountType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Null or an unknown code such as 3 returns null instead of throwing.
     */
    public static ActivityDiscountType fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (ActivityDiscountType value : ActivityDiscountType.values()) {
            if (value.getCode() == code.intValue()) {
                return value;
            }
        }
        return null;
    }
}
