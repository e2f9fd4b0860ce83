/*
 * Names one coupon chosen for an order by two ids, as a plain bean rendered as JSON by toString.
 */
package com.taltevo.rest.promotion.coupon.couponjointorders;

import com.taltevo.util.StringHelper;

/**
 * A coupon chosen for an order.
 */
public class CouponJointOrdersDTO {
    private Long couponId;
    /**
     * A second id set independently of couponId; nothing here checks that the two belong together.
     */
    private Long obtainId;

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Long getObtainId() {
        return obtainId;
    }

    public void setObtainId(Long obtainId) {
        this.obtainId = obtainId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
