/*
 * Adds to RestResponseBase one response field holding a ParkingCarLocationDTO, which the setter
 * stores as given, null included.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying where a car is parked.
 */
public class GetCarLocationRestResponse extends RestResponseBase {

    private ParkingCarLocationDTO response;

    public ParkingCarLocationDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarLocationDTO response) {
        this.response = response;
    }
}
