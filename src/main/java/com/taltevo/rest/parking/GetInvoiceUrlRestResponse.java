/*
 * Adds to RestResponseBase one response field of type GetInvoiceUrlResponse, which its getter and
 * setter pass through unchanged.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the invoice url of a recharge order.
 */
public class GetInvoiceUrlRestResponse extends RestResponseBase {

    private GetInvoiceUrlResponse response;

    public GetInvoiceUrlResponse getResponse() {
        return response;
    }

    public void setResponse(GetInvoiceUrlResponse response) {
        this.response = response;
    }
}
