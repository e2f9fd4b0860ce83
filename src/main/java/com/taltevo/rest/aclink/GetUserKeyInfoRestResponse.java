/*
 * Wraps a GetUserKeyInfoResponse as the response field; the key details are read from it through
 * getResponse().
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the details of a key.
 */
public class GetUserKeyInfoRestResponse extends RestResponseBase {
    private GetUserKeyInfoResponse response;

    public GetUserKeyInfoResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserKeyInfoResponse response) {
        this.response = response;
    }
}
