/*
 * Carries the rates as a bare list of ParkingRechargeRateDTO inside the RestResponseBase envelope,
 * unpaged, so a null list and an empty one can be told apart.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the recharge rates of a monthly card.
 */
public class ListParkingRechargeRatesRestResponse extends RestResponseBase {

    private List<ParkingRechargeRateDTO> response;

    public List<ParkingRechargeRateDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingRechargeRateDTO> response) {
        this.response = response;
    }
}
