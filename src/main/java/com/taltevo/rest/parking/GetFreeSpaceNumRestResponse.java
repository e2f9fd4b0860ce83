/*
 * Wraps the count in a ParkingFreeSpaceNumDTO object rather than a bare number, held in the single
 * response field added to RestResponseBase.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the number of free spaces of a parking lot.
 */
public class GetFreeSpaceNumRestResponse extends RestResponseBase {

    private ParkingFreeSpaceNumDTO response;

    public ParkingFreeSpaceNumDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingFreeSpaceNumDTO response) {
        this.response = response;
    }
}
