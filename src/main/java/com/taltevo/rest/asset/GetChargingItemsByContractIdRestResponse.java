/*
 * Returns the charging items of a contract as a list of ListChargingItemsDTO in the response
 * payload of a RestResponseBase reply.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class GetChargingItemsByContractIdRestResponse extends RestResponseBase {
    private List<ListChargingItemsDTO> response;

    public List<ListChargingItemsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ListChargingItemsDTO> response) {
        this.response = response;
    }
}
