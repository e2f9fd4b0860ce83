/*
 * Rest envelope whose payload is a ListDoorAccessQRKeyResponse. The payload is null until
 * setResponse runs.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of the QR keys of the user.
 */
public class ListDoorAccessQRKeyRestResponse extends RestResponseBase {
    private ListDoorAccessQRKeyResponse response;

    public ListDoorAccessQRKeyResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessQRKeyResponse response) {
        this.response = response;
    }
}
