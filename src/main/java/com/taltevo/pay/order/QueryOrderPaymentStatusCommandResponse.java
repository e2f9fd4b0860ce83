/*
 * Holds the one status the pay platform reports for an order.
 */
package com.taltevo.pay.order;

import com.taltevo.util.StringHelper;

/**
 * An order's payment status; payStatus 1 means paid.
 */
public class QueryOrderPaymentStatusCommandResponse {
    /**
     * Integer, so a missing status is null. Compare by value, as in
     * Integer.valueOf(1).equals(payStatus), which also copes with null; == would compare objects.
     */
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
