/*
 * Holds a list of charging item period entries with one defaultStatus byte covering the whole
 * list. It has the same list-plus-status shape as the bill group and charging item responses.
 */
package com.taltevo.rest.asset;

import java.util.List;

public class ListChargingItemPeriodsResponse {
    private List<ChargingItemPeriodDTO> list;
    private Byte defaultStatus;

    public List<ChargingItemPeriodDTO> getList() {
        return list;
    }

    public void setList(List<ChargingItemPeriodDTO> list) {
        this.list = list;
    }

    public Byte getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Byte defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
