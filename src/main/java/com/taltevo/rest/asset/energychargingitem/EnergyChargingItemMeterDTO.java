/*
 * Bean of a meter's id, number and parent meter id, serialized via StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.util.StringHelper;

/**
 * A meter of an energy charging item; parentMeterId ties a sub-meter to its parent.
 */
public class EnergyChargingItemMeterDTO {
    private Long meterId;
    private String meterNumber;
    /**
     * A boxed Long that may be null; the link is only an id, so the parent meter is not held as an
     * object here.
     */
    private Long parentMeterId;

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

    public Long getParentMeterId() {
        return parentMeterId;
    }

    public void setParentMeterId(Long parentMeterId) {
        this.parentMeterId = parentMeterId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
