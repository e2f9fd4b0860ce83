/*
 * Adds to RestResponseBase one response field of type ParkingExpiredRechargeInfoDTO, and the
 * getter and setter pass the reference through unchanged.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the renewal offer for an expired monthly card.
 */
public class GetExpiredRechargeInfoRestResponse extends RestResponseBase {

    private ParkingExpiredRechargeInfoDTO response;

    public ParkingExpiredRechargeInfoDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingExpiredRechargeInfoDTO response) {
        this.response = response;
    }
}
