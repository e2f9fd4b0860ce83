/*
 * Response envelope pairing the common RestResponseBase fields with a PayeeInvoiceDTO payload,
 * which stays null unless setResponse supplies one.
 */
package com.taltevo.rest.promotion.invoice.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.invoice.invoice.PayeeInvoiceDTO;

public class GetPayeeInvoiceDetailRestResponse extends RestResponseBase {
    private PayeeInvoiceDTO response;

    public PayeeInvoiceDTO getResponse() {
        return response;
    }

    public void setResponse(PayeeInvoiceDTO response) {
        this.response = response;
    }
}
