/*
 * REST envelope whose payload is one ListChargingItemPeriodsResponse, so the period list and its
 * defaultStatus arrive together.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class ListChargingItemPeriodsRestResponse extends RestResponseBase {

    private ListChargingItemPeriodsResponse response;

    public ListChargingItemPeriodsResponse getResponse() {
        return response;
    }

    public void setResponse(ListChargingItemPeriodsResponse response) {
        this.response = response;
    }
}
