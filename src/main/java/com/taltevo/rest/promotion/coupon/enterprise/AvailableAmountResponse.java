/*
 * Holds one boxed count sent back to the client. The count stays null until it is set, and
 * toString gives the object's JSON form through StringHelper.
 */
package com.taltevo.rest.promotion.coupon.enterprise;

import com.taltevo.util.StringHelper;

/**
 * How many coupons an enterprise still has to give.
 */
public class AvailableAmountResponse {
    private Long availableAmount;

    public Long getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(Long availableAmount) {
        this.availableAmount = availableAmount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
