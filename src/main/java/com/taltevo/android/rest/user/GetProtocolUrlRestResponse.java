/*
 * Typed answer for GetAgreementProtocolRequest: the base answer plus a GetProtocolUrlResponse
 * payload, whose fields getProtocolUrl reads by name after turning it into JSON.
 */
package com.taltevo.android.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.service_agreement.GetProtocolUrlResponse;

/**
 * The answer of GetAgreementProtocolRequest: the urls of the agreements.
 */
public class GetProtocolUrlRestResponse extends RestResponseBase {
    private GetProtocolUrlResponse response;

    public GetProtocolUrlResponse getResponse() {
        return response;
    }

    public void setResponse(GetProtocolUrlResponse response) {
        this.response = response;
    }
}
