/*
 * Returns a GetInvoiceDetailResponse as the response payload of a RestResponseBase reply, with a
 * plain getter and setter.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetInvoiceDetailRestResponse extends RestResponseBase {
    private GetInvoiceDetailResponse response;

    public GetInvoiceDetailResponse getResponse() {
        return response;
    }

    public void setResponse(GetInvoiceDetailResponse response) {
        this.response = response;
    }
}
