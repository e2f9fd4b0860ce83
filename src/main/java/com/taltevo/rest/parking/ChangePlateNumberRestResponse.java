/*
 * Adds to RestResponseBase a single response field of type ChangePlateNumberResponse, which the
 * setter stores as given, null included.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the result of a plate change.
 */
public class ChangePlateNumberRestResponse extends RestResponseBase {

    private ChangePlateNumberResponse response;

    public ChangePlateNumberResponse getResponse() {
        return response;
    }

    public void setResponse(ChangePlateNumberResponse response) {
        this.response = response;
    }
}
