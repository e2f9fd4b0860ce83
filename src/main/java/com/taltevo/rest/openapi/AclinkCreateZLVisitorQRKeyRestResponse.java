/*
 * Response type whose payload is a CreateZLVisitorQRKeyResponse from the aclink package, on top of
 * RestResponseBase; the payload is null until set.
 */
package com.taltevo.rest.openapi;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateZLVisitorQRKeyResponse;

public class AclinkCreateZLVisitorQRKeyRestResponse extends RestResponseBase {

    private CreateZLVisitorQRKeyResponse response;

    public CreateZLVisitorQRKeyResponse getResponse() {
        return response;
    }

    public void setResponse(CreateZLVisitorQRKeyResponse response) {
        this.response = response;
    }

}
