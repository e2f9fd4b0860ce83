/*
 * Wraps a FaceRecRecordResponse as the response field; the records and the next page anchor are
 * read from it, not from this envelope.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a page of face-recognition records.
 */
public class GetFaceRecRecordRestResponse extends RestResponseBase {
    private FaceRecRecordResponse response;

    public FaceRecRecordResponse getResponse() {
        return response;
    }

    public void setResponse(FaceRecRecordResponse response) {
        this.response = response;
    }
}
