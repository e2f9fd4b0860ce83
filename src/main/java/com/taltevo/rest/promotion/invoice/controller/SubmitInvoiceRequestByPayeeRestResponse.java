/*
 * Response envelope for a payee's invoice request submission: RestResponseBase supplies the shared
 * fields and response holds the SubmitInvoiceRequestByPayeeDTO payload, null until set.
 */
package com.taltevo.rest.promotion.invoice.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.invoice.invoice.SubmitInvoiceRequestByPayeeDTO;

public class SubmitInvoiceRequestByPayeeRestResponse extends RestResponseBase {
    private SubmitInvoiceRequestByPayeeDTO response;

    public SubmitInvoiceRequestByPayeeDTO getResponse() {
        return response;
    }

    public void setResponse(SubmitInvoiceRequestByPayeeDTO response) {
        this.response = response;
    }
}
