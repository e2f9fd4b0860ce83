/*
 * Wraps a ListAttendStatusResponse in the RestResponseBase envelope through its single response
 * field.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is ListAttendStatusResponse.
 */
public class ListAttendStatusRestResponse extends RestResponseBase {
    private ListAttendStatusResponse response;

    public ListAttendStatusResponse getResponse() {
        return response;
    }

    public void setResponse(ListAttendStatusResponse response) {
        this.response = response;
    }
}
