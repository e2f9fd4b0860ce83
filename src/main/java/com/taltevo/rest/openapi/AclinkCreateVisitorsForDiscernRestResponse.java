/*
 * Wraps a CreateVisitorsForDiscernResponse from the aclink package as the payload of a
 * RestResponseBase subclass; the field stays null until setResponse assigns it.
 */
package com.taltevo.rest.openapi;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateVisitorsForDiscernResponse;

public class AclinkCreateVisitorsForDiscernRestResponse extends RestResponseBase {
    private CreateVisitorsForDiscernResponse response;

    public CreateVisitorsForDiscernResponse getResponse() {
        return response;
    }

    public void setResponse(CreateVisitorsForDiscernResponse response) {
        this.response = response;
    }
}
