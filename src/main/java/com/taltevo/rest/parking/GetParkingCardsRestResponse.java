/*
 * Adds to RestResponseBase a response list of ParkingCardDTO. The setter keeps the given list
 * reference, so an empty list and null stay distinct.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the monthly cards of a plate.
 */
public class GetParkingCardsRestResponse extends RestResponseBase {

    private List<ParkingCardDTO> response;

    public List<ParkingCardDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCardDTO> response) {
        this.response = response;
    }
}
