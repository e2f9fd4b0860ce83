/*
 * Mutable bean describing one bill item: its id and name, the charging item it refers to, a begin
 * and end date kept as strings, and the receivable amount as BigDecimal. The fields are
 * independent; nothing checks that the dates are ordered or that the amount is set. toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A bill item generated from a contract charging item; amounts in yuan.
 */
public class BillItemDTO {
    private Long billItemId;
    private String billItemName;
    private Long chargingItemId;
    /**
     * Dates are plain Strings with no parsing here, so their format is whatever the caller puts
     * in.
     */
    private String dateStrBegin;
    private String dateStrEnd;
    /**
     * BigDecimal keeps decimal amounts exact.
     */
    private BigDecimal amountReceivable;

    public Long getBillItemId() {
        return billItemId;
    }

    public void setBillItemId(Long billItemId) {
        this.billItemId = billItemId;
    }

    public String getBillItemName() {
        return billItemName;
    }

    public void setBillItemName(String billItemName) {
        this.billItemName = billItemName;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
