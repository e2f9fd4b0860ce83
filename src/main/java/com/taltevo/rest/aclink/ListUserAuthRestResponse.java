/*
 * Rest envelope whose payload is a ListUserAuthResponse. It stays null until set.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the doors the user may open.
 */
public class ListUserAuthRestResponse extends RestResponseBase {
    private ListUserAuthResponse response;

    public ListUserAuthResponse getResponse() {
        return response;
    }

    public void setResponse(ListUserAuthResponse response) {
        this.response = response;
    }
}
