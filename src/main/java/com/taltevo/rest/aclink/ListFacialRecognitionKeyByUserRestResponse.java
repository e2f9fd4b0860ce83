/*
 * Rest envelope whose payload is a ListFacialRecognitionKeyByUserResponse, a page of face keys
 * with its next anchor. It stays null until set.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a page of the user's keys that open by face.
 */
public class ListFacialRecognitionKeyByUserRestResponse extends RestResponseBase {
    private ListFacialRecognitionKeyByUserResponse response;

    public ListFacialRecognitionKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListFacialRecognitionKeyByUserResponse response) {
        this.response = response;
    }
}
