/*
 * Wraps a ListMyMeetingsResponse in the RestResponseBase envelope; the meetings sit in that
 * object's dtos list.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is ListMyMeetingsResponse.
 */
public class ListMyMeetingsRestResponse extends RestResponseBase {
    private ListMyMeetingsResponse response;

    public ListMyMeetingsResponse getResponse() {
        return response;
    }

    public void setResponse(ListMyMeetingsResponse response) {
        this.response = response;
    }
}
