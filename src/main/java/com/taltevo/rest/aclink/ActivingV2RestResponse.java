/*
 * Has the same shape as ActivingRestResponse, a DoorMessage payload on the inherited envelope, but
 * is kept as a separate type.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a door device message of the second activation.
 */
public class ActivingV2RestResponse extends RestResponseBase {
    private DoorMessage response;

    public DoorMessage getResponse() {
        return response;
    }

    public void setResponse(DoorMessage response) {
        this.response = response;
    }
}
