/*
 * Returns one energy charging item, as a GetEnergyChargingItemByIdResponse from the
 * energychargingitem package, in the response payload of a RestResponseBase reply.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.energychargingitem.GetEnergyChargingItemByIdResponse;

public class GetEnergyChargingItemByIdRestResponse extends RestResponseBase{
    private GetEnergyChargingItemByIdResponse response;

    public GetEnergyChargingItemByIdResponse getResponse() {
        return response;
    }

    public void setResponse(GetEnergyChargingItemByIdResponse response) {
        this.response = response;
    }
}
