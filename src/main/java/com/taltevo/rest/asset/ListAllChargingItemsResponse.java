/*
 * Holds a list of charging item entries together with one defaultStatus byte for the whole list,
 * rather than one per item.
 */
package com.taltevo.rest.asset;

import java.util.List;

public class ListAllChargingItemsResponse {

    private List<ListChargingItemsDTO> list;
    /**
     * Null until set; nothing here gives it a default.
     */
    private Byte defaultStatus;

    public List<ListChargingItemsDTO> getList() {
        return list;
    }

    public void setList(List<ListChargingItemsDTO> list) {
        this.list = list;
    }

    public Byte getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Byte defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
