/*
 * REST envelope carrying a list of ListChargingItemsForBillGroupResponse as its payload, added to
 * the shared fields inherited from RestResponseBase.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListChargingItemsForBillGroupRestResponse extends RestResponseBase {

    private List<ListChargingItemsForBillGroupResponse> response;

    public List<ListChargingItemsForBillGroupResponse> getResponse() {
        return response;
    }

    public void setResponse(List<ListChargingItemsForBillGroupResponse> response) {
        this.response = response;
    }
}
