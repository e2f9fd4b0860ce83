/*
 * Wraps a GetDoorOpenStatisticsResponse as the response field beside what RestResponseBase
 * carries; readers reach the series through getResponse().
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the door-open statistics.
 */
public class GetDoorOpenStatisticsRestResponse extends RestResponseBase {
    private GetDoorOpenStatisticsResponse response;

    public GetDoorOpenStatisticsResponse getResponse() {
        return response;
    }

    public void setResponse(GetDoorOpenStatisticsResponse response) {
        this.response = response;
    }
}
