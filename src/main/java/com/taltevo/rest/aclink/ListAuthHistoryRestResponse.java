/*
 * Wraps a ListDoorAuthResponse as the response field beside what RestResponseBase carries; the
 * page itself is read through getResponse().
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a page of authorizations given.
 */
public class ListAuthHistoryRestResponse extends RestResponseBase {
    private ListDoorAuthResponse response;

    public ListDoorAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAuthResponse response) {
        this.response = response;
    }
}
