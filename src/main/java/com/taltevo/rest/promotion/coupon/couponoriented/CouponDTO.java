/*
 * Carries a coupon's id, name and denomination as a plain bean of nullable fields, rendered as
 * JSON by toString; its fields mirror CouponAppResponse, but the two types are separate.
 */
package com.taltevo.rest.promotion.coupon.couponoriented;

import com.taltevo.util.StringHelper;

/**
 * A coupon a user has or can obtain.
 */
public class CouponDTO {
    private Long couponId;
    private String couponName;
    /**
     * A whole-number Long whose unit is not defined here.
     */
    private Long denomination;

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Long getDenomination() {
        return denomination;
    }

    public void setDenomination(Long denomination) {
        this.denomination = denomination;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
