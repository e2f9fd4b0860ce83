/*
 * Returns the lots as a bare list of ParkingLotDTO inside the RestResponseBase envelope, with no
 * paging anchor, so all lots arrive in one reply.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the parking lots of a community.
 */
public class ListParkingLotsRestResponse extends RestResponseBase {

    private List<ParkingLotDTO> response;

    public List<ParkingLotDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingLotDTO> response) {
        this.response = response;
    }
}
