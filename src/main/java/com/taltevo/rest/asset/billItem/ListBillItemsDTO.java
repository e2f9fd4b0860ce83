/*
 * Bean for one row of a bill item list: its id, the charging item name, a begin and end date as
 * Strings, and a BigDecimal receivable amount. It resembles BillItemDTO but carries the charging
 * item's name rather than its id and has no bill item name; toString uses
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.billItem;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A bill item in a list of bill items; amounts in yuan.
 */
public class ListBillItemsDTO {
    private Long billItemId;
    private String chargingItemName;
    /**
     * Dates stay unparsed Strings; nothing checks that begin precedes end.
     */
    private String dateStrBegin;
    private String dateStrEnd;
    private BigDecimal amountReceivable;

    public Long getBillItemId() {
        return billItemId;
    }

    public void setBillItemId(Long billItemId) {
        this.billItemId = billItemId;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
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
