/*
 * Response envelope whose payload is itself a RestResponse, nested inside the fields inherited
 * from RestResponseBase rather than a dedicated DTO.
 */
package com.taltevo.rest.promotion.invoice.controller;

import com.taltevo.rest.RestResponse;
import com.taltevo.rest.RestResponseBase;

public class SubmitInvoiceRequestRestResponse extends RestResponseBase {
    private RestResponse response;

    public RestResponse getResponse() {
        return response;
    }

    public void setResponse(RestResponse response) {
        this.response = response;
    }
}
