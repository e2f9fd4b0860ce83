/*
 * Wraps a GetFaceRecStatisticsResponse as the response field; the in and out statistics are two
 * levels down, under getResponse().
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the face-recognition statistics.
 */
public class GetFaceRecStatisticsRestResponse extends RestResponseBase {
    private GetFaceRecStatisticsResponse response;

    public GetFaceRecStatisticsResponse getResponse() {
        return response;
    }

    public void setResponse(GetFaceRecStatisticsResponse response) {
        this.response = response;
    }
}
