/*
 * Wraps a DoorAccessGroupResp as the response field beside what RestResponseBase carries; the
 * groups are read through getResponse().
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the door groups of the user.
 */
public class ListDoorAccessByUserRestResponse extends RestResponseBase {
    private DoorAccessGroupResp response;

    public DoorAccessGroupResp getResponse() {
        return response;
    }

    public void setResponse(DoorAccessGroupResp response) {
        this.response = response;
    }
}
