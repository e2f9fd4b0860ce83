/*
 * Adds a DoorMessage payload named response to the envelope fields inherited from
 * RestResponseBase.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a door device message.
 */
public class ActivingRestResponse extends RestResponseBase {
    private DoorMessage response;

    public DoorMessage getResponse() {
        return response;
    }

    public void setResponse(DoorMessage response) {
        this.response = response;
    }
}
