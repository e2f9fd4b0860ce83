/*
 * Describes a generated order by two separate keys plus its amount. orderId is numeric, while
 * businessOrderNumber is free text, and nothing here ties the two together.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

/**
 * An order a merchant generated; amount in fen.
 */
public class GererateOrderInfoDTO {
    private Long orderId;
    private String businessOrderNumber;
    /**
     * An integer count of the smallest unit avoids floating-point rounding; for example, 1250
     * stands for 12.50.
     */
    private Long amount;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
