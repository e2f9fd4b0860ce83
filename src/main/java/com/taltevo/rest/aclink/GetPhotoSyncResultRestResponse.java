/*
 * Wraps a GetPhotoSyncResultResponse as the response field; the sync state itself is read through
 * getResponse().getFaceSyncStatus().
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the face photo sync state.
 */
public class GetPhotoSyncResultRestResponse extends RestResponseBase {
    private GetPhotoSyncResultResponse response;

    public GetPhotoSyncResultResponse getResponse() {
        return response;
    }

    public void setResponse(GetPhotoSyncResultResponse response) {
        this.response = response;
    }
}
