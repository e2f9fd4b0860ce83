/*
 * Rest envelope whose payload is a ListLocalServerByOrgResponse. The payload stays null until
 * setResponse runs.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the local servers of an owner.
 */
public class ListLocalServerByOrgRestResponse extends RestResponseBase {
    private ListLocalServerByOrgResponse response;

    public ListLocalServerByOrgResponse getResponse() {
        return response;
    }

    public void setResponse(ListLocalServerByOrgResponse response) {
        this.response = response;
    }
}
