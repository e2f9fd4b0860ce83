/*
 * Extends RestResponseBase with a response field of type ListApartmentsByMultiStatusResponse,
 * which comes from the address package rather than this one.
 */
package com.taltevo.rest.organization.pm;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ListApartmentsByMultiStatusResponse;

public class ListApartmentsByMultiStatusRestResponse extends RestResponseBase {

    private ListApartmentsByMultiStatusResponse response;

    public ListApartmentsByMultiStatusResponse getResponse() {
        return response;
    }

    public void setResponse(ListApartmentsByMultiStatusResponse response) {
        this.response = response;
    }
}
