/*
 * Wraps a CheckMobilePrivilegeResponse in the common RestResponseBase envelope; the payload is
 * stored and returned by reference and is null until set.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the monitor privilege check.
 */
public class CheckMobilePrivilegeRestResponse extends RestResponseBase {
    private CheckMobilePrivilegeResponse response;

    public CheckMobilePrivilegeResponse getResponse() {
        return response;
    }

    public void setResponse(CheckMobilePrivilegeResponse response) {
        this.response = response;
    }
}
