/*
 * Holds one charging item's id and name, not a list, and serializes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

/**
 * A charging item that can go into a bill group.
 */
public class ListChargingItemsForBillGroupResponse {
    /**
     * Boxed Long; null until setChargingItemId is called.
     */
    private Long chargingItemId;
    private String chargingItemName;

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
