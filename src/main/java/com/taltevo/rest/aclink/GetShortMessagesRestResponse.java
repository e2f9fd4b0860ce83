/*
 * Wraps a GetShortMessagesResponse as the response field; the messages list sits in that object,
 * one level below this envelope.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the suggested texts of an authorization.
 */
public class GetShortMessagesRestResponse extends RestResponseBase {
    private GetShortMessagesResponse response;

    public GetShortMessagesResponse getResponse() {
        return response;
    }

    public void setResponse(GetShortMessagesResponse response) {
        this.response = response;
    }
}
