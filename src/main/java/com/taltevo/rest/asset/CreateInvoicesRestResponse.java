/*
 * Wraps a CreateInvoicesResponse, with its own error code and order list, as the payload of a
 * RestResponseBase reply.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class CreateInvoicesRestResponse extends RestResponseBase {
    private CreateInvoicesResponse response;

    public CreateInvoicesResponse getResponse() {
        return response;
    }

    public void setResponse(CreateInvoicesResponse response) {
        this.response = response;
    }
}
