/*
 * Adds to RestResponseBase one response field of type ParkingCarLockInfoDTO, which the setter
 * stores as given, null included.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the lock state of a car.
 */
public class GetParkingCarLockInfoRestResponse extends RestResponseBase {

    private ParkingCarLockInfoDTO response;

    public ParkingCarLockInfoDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarLockInfoDTO response) {
        this.response = response;
    }
}
