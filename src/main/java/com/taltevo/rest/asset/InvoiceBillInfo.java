/*
 * Bean of one bill id and one BigDecimal amount, rendered by StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A bill of an invoice order and its amount.
 */
public class InvoiceBillInfo {
    private Long billId;
    /**
     * BigDecimal, so an amount such as 12.50 keeps its exact decimal digits.
     */
    private BigDecimal amount;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
