/*
 * Holds a list of GetEnergyChargingItemByIdResponse objects, each a full item with its meters,
 * plus a nextPageAnchor; toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of energy charging items.
 */
public class ListEnergyChargingItemsResponse {
    @ItemType(GetEnergyChargingItemByIdResponse.class)
    private List<GetEnergyChargingItemByIdResponse> list;
    /**
     * Boxed Long; null when no anchor is set.
     */
    private Long nextPageAnchor;

    public List<GetEnergyChargingItemByIdResponse> getList() {
        return list;
    }

    public void setList(List<GetEnergyChargingItemByIdResponse> list) {
        this.list = list;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
