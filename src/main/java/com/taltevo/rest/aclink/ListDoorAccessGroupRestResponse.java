/*
 * Rest envelope whose payload is a ListDoorAccessGroupResponse. The payload stays null until
 * setResponse is called.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the doors of an owner.
 */
public class ListDoorAccessGroupRestResponse extends RestResponseBase {
    private ListDoorAccessGroupResponse response;

    public ListDoorAccessGroupResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessGroupResponse response) {
        this.response = response;
    }
}
