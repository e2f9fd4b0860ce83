/*
 * Rest envelope whose payload is a ListLocalCamerasResponse. The payload is null until setResponse
 * runs.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the cameras of a company.
 */
public class ListLocalCamerasRestResponse extends RestResponseBase {
    private ListLocalCamerasResponse response;

    public ListLocalCamerasResponse getResponse() {
        return response;
    }

    public void setResponse(ListLocalCamerasResponse response) {
        this.response = response;
    }
}
