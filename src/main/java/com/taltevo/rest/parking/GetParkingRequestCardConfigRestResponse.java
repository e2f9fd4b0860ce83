/*
 * Adds to RestResponseBase one response field holding a ParkingRequestCardConfigDTO, which is
 * stored and returned by reference.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying how a parking lot takes monthly card requests.
 */
public class GetParkingRequestCardConfigRestResponse extends RestResponseBase {

    private ParkingRequestCardConfigDTO response;

    public ParkingRequestCardConfigDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingRequestCardConfigDTO response) {
        this.response = response;
    }
}
