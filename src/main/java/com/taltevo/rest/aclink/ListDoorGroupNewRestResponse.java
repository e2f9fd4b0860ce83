/*
 * Rest envelope whose payload is a ListDoorGroupResponse, which holds a page of groups and the
 * next anchor.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a page of door groups.
 */
public class ListDoorGroupNewRestResponse extends RestResponseBase {
    private ListDoorGroupResponse response;

    public ListDoorGroupResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorGroupResponse response) {
        this.response = response;
    }
}
