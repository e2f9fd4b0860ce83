/*
 * Returns a GetMeterAndConsumptionByAddressAndBatchIdDTO as the response payload of a
 * RestResponseBase reply, through a plain getter and setter.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetMeterAndConsumptionByAddressAndBatchIdRestResponse extends RestResponseBase{
    private GetMeterAndConsumptionByAddressAndBatchIdDTO response;

    public GetMeterAndConsumptionByAddressAndBatchIdDTO getResponse() {
        return response;
    }

    public void setResponse(GetMeterAndConsumptionByAddressAndBatchIdDTO response) {
        this.response = response;
    }
}
