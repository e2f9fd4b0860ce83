/*
 * REST envelope whose payload is a plain list of ListChargingItemsDTO, without the defaultStatus
 * wrapper that ListAllChargingItemsResponse adds.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListAllChargingItemsForGroupRestResponse extends RestResponseBase {

    private List<ListChargingItemsDTO> response;

    public List<ListChargingItemsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ListChargingItemsDTO> response) {
        this.response = response;
    }
}
