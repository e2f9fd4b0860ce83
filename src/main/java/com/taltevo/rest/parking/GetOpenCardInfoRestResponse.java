/*
 * Adds to RestResponseBase one response field holding an OpenCardInfoDTO, which is stored and
 * returned as given.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying what opening a monthly card costs.
 */
public class GetOpenCardInfoRestResponse extends RestResponseBase {

    private OpenCardInfoDTO response;

    public OpenCardInfoDTO getResponse() {
        return response;
    }

    public void setResponse(OpenCardInfoDTO response) {
        this.response = response;
    }
}
