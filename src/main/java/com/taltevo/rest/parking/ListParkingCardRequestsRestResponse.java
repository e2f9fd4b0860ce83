/*
 * Wraps one ListParkingCardRequestResponse page in the RestResponseBase envelope; its requests and
 * nextPageAnchor sit under the response property.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the monthly card requests of a plate.
 */
public class ListParkingCardRequestsRestResponse extends RestResponseBase {

    private ListParkingCardRequestResponse response;

    public ListParkingCardRequestResponse getResponse() {
        return response;
    }

    public void setResponse(ListParkingCardRequestResponse response) {
        this.response = response;
    }
}
