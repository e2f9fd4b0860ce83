/*
 * Minimal order record of an id and an amount. It shares its simple name with the order package's
 * PreOrderDTO, so code that uses both must name one of them fully.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.util.StringHelper;

/**
 * An order to buy points into a point pool; amount in fen.
 */
public class PreOrderDTO {
    private Long orderId;
    private Long amount;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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
