/*
 * Adds a response field of type CreateParkingGeneralOrderResponse, the same payload type the
 * temporary fee envelope uses, so both flows return just a payUrl.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the general payment order of a monthly card recharge.
 */
public class CreateParkingRechargeGeneralOrderRestResponse extends RestResponseBase {

    private CreateParkingGeneralOrderResponse response;

    public CreateParkingGeneralOrderResponse getResponse() {
        return response;
    }

    public void setResponse(CreateParkingGeneralOrderResponse response) {
        this.response = response;
    }
}
