/*
 * One row of an order list: the bill id, a display string, a status code, the total and the
 * creation time. rentalBillId is the value GetRentalBillCommand takes to fetch the full bill.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A rental order as an order list shows it; status is a SiteBillStatus code, createTime epoch
 * milliseconds.
 */
public class RentalBriefOrderDTO {
    private Long rentalBillId;
    private String customObject;
    /**
     * Decode with SiteBillStatus.fromCode; codes 0 through 7 map to a state, and anything else
     * gives null.
     */
    private Byte status;
    /**
     * BigDecimal keeps decimal amounts exact, so a sum such as 0.1 + 0.2 stays 0.3 instead of
     * drifting as it would with a double.
     */
    private BigDecimal totalAmount;
    private Long createTime;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
