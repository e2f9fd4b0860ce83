/*
 * Despite the plural name, carries a single ChargingItemPeriodDTO, not a list, as the response
 * payload.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetChargingItemPeriodsRestResponse extends RestResponseBase {
    private ChargingItemPeriodDTO response;

    public ChargingItemPeriodDTO getResponse() {
        return response;
    }

    public void setResponse(ChargingItemPeriodDTO response) {
        this.response = response;
    }
}
