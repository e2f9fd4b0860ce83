/*
 * Pairs four counts, for points, tasks, orders and coupons, and a VIP level text with link strings
 * for points, VIP, orders and coupons. Each count sits beside the URL a client follows for it,
 * except task, which has no URL field. Every value is boxed or a reference, so a missing one stays
 * null instead of zero.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserTreasureForRuiAnResponse {

    private String pointUrl;

    private String vipUrl;

    private String orderUrl;

    private String couponUrl;

    /**
     * Boxed Long; a null here differs from a real count of 0, so callers must check before
     * unboxing.
     */
    private Long point;

    private String vipLevelText;

    /**
     * Has no matching URL field, unlike point, order and coupon.
     */
    private Long task;

    private Long order;

    private Long coupon;

    public String getPointUrl() {
        return pointUrl;
    }

    public void setPointUrl(String pointUrl) {
        this.pointUrl = pointUrl;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public String getVipLevelText() {
        return vipLevelText;
    }

    public void setVipLevelText(String vipLevelText) {
        this.vipLevelText = vipLevelText;
    }

    public Long getTask() {
        return task;
    }

    public void setTask(Long task) {
        this.task = task;
    }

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
