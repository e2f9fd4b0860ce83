/*
 * Extends RestResponseBase with a typed response field of type GetHotlineSubjectResponse, which is
 * null until set.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is the hotline subjects.
 */
public class GetHotlineSubjectRestResponse extends RestResponseBase {
    private GetHotlineSubjectResponse response;

    public GetHotlineSubjectResponse getResponse() {
        return response;
    }

    public void setResponse(GetHotlineSubjectResponse response) {
        this.response = response;
    }
}
