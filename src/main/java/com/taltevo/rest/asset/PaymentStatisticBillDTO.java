/*
 * Bean of a date string with three BigDecimal totals: receivable, received and owed. The three are
 * set independently, so nothing here keeps amountOwed equal to amountReceivable minus
 * amountReceived; toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * Bill totals of a period, in yuan.
 */
public class PaymentStatisticBillDTO {
    /**
     * A String, not a date type; its format is left to whoever sets it.
     */
    private String dateStr;
    private BigDecimal amountReceivable;
    private BigDecimal amountReceived;
    private BigDecimal amountOwed;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public BigDecimal getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(BigDecimal amountOwed) {
        this.amountOwed = amountOwed;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
