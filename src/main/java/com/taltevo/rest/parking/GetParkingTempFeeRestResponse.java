/*
 * Adds to RestResponseBase one response field of type ParkingTempFeeDTO, set and read by
 * reference, null included.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the temporary parking fee of a car.
 */
public class GetParkingTempFeeRestResponse extends RestResponseBase {

    private ParkingTempFeeDTO response;

    public ParkingTempFeeDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingTempFeeDTO response) {
        this.response = response;
    }
}
