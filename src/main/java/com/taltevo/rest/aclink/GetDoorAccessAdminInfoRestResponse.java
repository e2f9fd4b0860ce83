/*
 * Wraps one DoorAccessDTO directly as its response field, unlike the hardware-id envelope, which
 * wraps a response object holding a list.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a door's details for its admin.
 */
public class GetDoorAccessAdminInfoRestResponse extends RestResponseBase {
    private DoorAccessDTO response;

    public DoorAccessDTO getResponse() {
        return response;
    }

    public void setResponse(DoorAccessDTO response) {
        this.response = response;
    }
}
