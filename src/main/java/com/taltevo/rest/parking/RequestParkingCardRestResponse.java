/*
 * Wraps a ParkingCardRequestDTO in the RestResponseBase envelope; response stays null until
 * setResponse assigns it.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the monthly card request just made.
 */
public class RequestParkingCardRestResponse extends RestResponseBase {

    private ParkingCardRequestDTO response;

    public ParkingCardRequestDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCardRequestDTO response) {
        this.response = response;
    }
}
