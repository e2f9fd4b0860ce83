/*
 * Wraps one ListParkingCarVerificationsResponse page in the shared RestResponseBase envelope, so
 * whatever RestResponseBase adds travels with the single response property.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying one page of car verifications.
 */
public class ListParkingCarVerificationsRestResponse extends RestResponseBase {

    private ListParkingCarVerificationsResponse response;

    public ListParkingCarVerificationsResponse getResponse() {
        return response;
    }

    public void setResponse(ListParkingCarVerificationsResponse response) {
        this.response = response;
    }
}
