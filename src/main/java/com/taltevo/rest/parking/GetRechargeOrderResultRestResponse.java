/*
 * Adds to RestResponseBase one response field holding a ParkingRechargeOrderDTO, which its getter
 * and setter pass through unchanged.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the outcome of a recharge order.
 */
public class GetRechargeOrderResultRestResponse extends RestResponseBase {

    private ParkingRechargeOrderDTO response;

    public ParkingRechargeOrderDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingRechargeOrderDTO response) {
        this.response = response;
    }
}
