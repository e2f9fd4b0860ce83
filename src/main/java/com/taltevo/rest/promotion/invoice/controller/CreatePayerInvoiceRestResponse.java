/*
 * Response envelope that adds a CreatePayerInvoiceDTO payload to the fields inherited from
 * RestResponseBase; getResponse returns null until setResponse is called.
 */
package com.taltevo.rest.promotion.invoice.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.invoice.invoice.CreatePayerInvoiceDTO;

public class CreatePayerInvoiceRestResponse extends RestResponseBase {

    private CreatePayerInvoiceDTO response;

    public CreatePayerInvoiceDTO getResponse() {
        return response;
    }

    public void setResponse(CreatePayerInvoiceDTO response) {
        this.response = response;
    }
}
