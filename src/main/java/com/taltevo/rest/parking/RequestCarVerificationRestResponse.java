/*
 * Wraps a ParkingCarVerificationDTO in the RestResponseBase envelope; the payload sits in the
 * response field, which is null until setResponse is called.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the car verification just requested.
 */
public class RequestCarVerificationRestResponse extends RestResponseBase {

    private ParkingCarVerificationDTO response;

    public ParkingCarVerificationDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarVerificationDTO response) {
        this.response = response;
    }
}
