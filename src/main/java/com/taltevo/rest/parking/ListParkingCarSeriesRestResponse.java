/*
 * The same list type, ParkingCarSerieDTO, carries brands and series alike. The setter keeps the
 * given list reference, so null and empty remain distinct.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the car brands, or the series under one brand or series group.
 */
public class ListParkingCarSeriesRestResponse extends RestResponseBase {

    private List<ParkingCarSerieDTO> response;

    public List<ParkingCarSerieDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCarSerieDTO> response) {
        this.response = response;
    }
}
