/*
 * Wraps a ListDoorAccessByGroupIdResponse as the response field; the owner name and door list sit
 * in that object, not in this envelope.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the doors of a door group.
 */
public class ListDoorAccessByGroupIdRestResponse extends RestResponseBase {
    private ListDoorAccessByGroupIdResponse response;

    public ListDoorAccessByGroupIdResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessByGroupIdResponse response) {
        this.response = response;
    }
}
