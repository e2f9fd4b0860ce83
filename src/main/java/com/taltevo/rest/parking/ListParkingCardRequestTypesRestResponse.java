/*
 * Puts the whole list of ParkingCardRequestTypeDTO directly in the RestResponseBase envelope, with
 * no page object or anchor, so every type comes back in one reply.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the card types a parking lot offers.
 */
public class ListParkingCardRequestTypesRestResponse extends RestResponseBase {

    private List<ParkingCardRequestTypeDTO> response;

    public List<ParkingCardRequestTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCardRequestTypeDTO> response) {
        this.response = response;
    }
}
