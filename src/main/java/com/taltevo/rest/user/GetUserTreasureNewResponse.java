/*
 * Holds three counts, for orders, coupons and points, as boxed Longs like those in
 * GetUserTreasureForRuiAnResponse, but without URLs, VIP text or a task count.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserTreasureNewResponse {

    private Long order;

    private Long coupon;

    private Long point;

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public Long getCoupon() {
        return coupon;
    }

    public void setCoupon(Long coupon) {
        this.coupon = coupon;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
