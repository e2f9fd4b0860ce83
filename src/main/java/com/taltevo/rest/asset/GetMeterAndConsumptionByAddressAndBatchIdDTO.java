/*
 * Bean holding a meter's id and number together with a BigDecimal consumption figure; toString
 * goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A meter of an address with its consumption in a sharing batch.
 */
public class GetMeterAndConsumptionByAddressAndBatchIdDTO {
    private Long meterId;
    /**
     * Kept as a String, separate from the numeric meterId.
     */
    private String meterNumber;
    /**
     * BigDecimal keeps fractional readings exact; null until set.
     */
    private BigDecimal consumption;

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public BigDecimal getConsumption() {
        return consumption;
    }

    public void setConsumption(BigDecimal consumption) {
        this.consumption = consumption;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
