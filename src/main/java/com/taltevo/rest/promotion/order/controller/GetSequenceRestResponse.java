/*
 * Wraps a GetSequenceDTO payload in the shared RestResponseBase envelope, exposing it through a
 * plain getter and setter pair.
 */
package com.taltevo.rest.promotion.order.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.sequence.GetSequenceDTO;

public class GetSequenceRestResponse extends RestResponseBase {

    private GetSequenceDTO response;

    public GetSequenceDTO getResponse() {
        return response;
    }

    public void setResponse(GetSequenceDTO response) {
        this.response = response;
    }
}
