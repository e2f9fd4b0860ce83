/*
 * One named discount and its amount. A list of these is not summed here, and either field may be
 * null.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

/**
 * A discount given on an order; amount in fen.
 */
public class PrmtDiscountInfoDTO {
    private String discountName;
    /**
     * An integer in the smallest unit, so 500 stands for 5.00; nothing here caps it at the order
     * amount.
     */
    private Long discountAmount;

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public Long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Long discountAmount) {
        this.discountAmount = discountAmount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
