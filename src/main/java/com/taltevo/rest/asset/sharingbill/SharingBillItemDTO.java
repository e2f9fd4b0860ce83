/*
 * Bean tying an address, by id and name, to a BigDecimal amount; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.sharingbill;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * The share of one address in a sharing bill, in yuan.
 */
public class SharingBillItemDTO {
    private Long addressId;
    /**
     * Stored next to addressId as given; nothing here checks that they refer to the same address.
     */
    private String addressName;
    /**
     * BigDecimal keeps the amount's decimal digits exact.
     */
    private BigDecimal amount;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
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
