/*
 * REST envelope whose payload is one ListEnergyChargingItemsResponse from the energychargingitem
 * subpackage, added to what RestResponseBase already provides.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.energychargingitem.ListEnergyChargingItemsResponse;

public class ListEnergyChargingItemsRestResponse extends RestResponseBase {

    private ListEnergyChargingItemsResponse response;

    public ListEnergyChargingItemsResponse getResponse() {
        return response;
    }

    public void setResponse(ListEnergyChargingItemsResponse response) {
        this.response = response;
    }
}
