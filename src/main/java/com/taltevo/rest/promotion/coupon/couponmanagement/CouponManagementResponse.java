/*
 * Describes a coupon in the management list as a plain bean of an id, a name and a status code,
 * rendered as JSON by toString.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.util.StringHelper;

/**
 * A coupon as the coupon management lists it.
 */
public class CouponManagementResponse {
    private Long couponId;
    private String couponName;
    /**
     * Nullable Byte whose codes are not defined in this class; null differs from every code.
     */
    private Byte status;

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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
