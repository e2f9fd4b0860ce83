/*
 * Adds to RestResponseBase one response field of type GetParkingCarNumsResponse, which in turn
 * holds the single carNum value.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the number of cars in a parking lot.
 */
public class GetParkingCarNumsRestResponse extends RestResponseBase {

    private GetParkingCarNumsResponse response;

    public GetParkingCarNumsResponse getResponse() {
        return response;
    }

    public void setResponse(GetParkingCarNumsResponse response) {
        this.response = response;
    }
}
