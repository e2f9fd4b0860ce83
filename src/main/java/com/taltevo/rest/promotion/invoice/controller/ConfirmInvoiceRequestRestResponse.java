/*
 * Response envelope for confirming an invoice request: it inherits the shared fields of
 * RestResponseBase and carries an IssueInvoiceByPayeeDTO result in response, which is null until
 * set.
 */
package com.taltevo.rest.promotion.invoice.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.invoice.invoice.IssueInvoiceByPayeeDTO;

public class ConfirmInvoiceRequestRestResponse extends RestResponseBase {
    private IssueInvoiceByPayeeDTO response;

    public IssueInvoiceByPayeeDTO getResponse() {
        return response;
    }

    public void setResponse(IssueInvoiceByPayeeDTO response) {
        this.response = response;
    }
}
