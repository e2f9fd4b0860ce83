/*
 * Response envelope pairing the common RestResponseBase fields with a PayerInvoiceDTO payload,
 * which stays null unless setResponse supplies one.
 */
package com.taltevo.rest.promotion.invoice.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.invoice.invoice.PayerInvoiceDTO;

public class GetPayerInvoiceDetailRestResponse extends RestResponseBase {
    private PayerInvoiceDTO response;

    public PayerInvoiceDTO getResponse() {
        return response;
    }

    public void setResponse(PayerInvoiceDTO response) {
        this.response = response;
    }
}
