/*
 * Wraps a SmartCardVerifyResponse as the typed payload on top of RestResponseBase, the same
 * payload SmartCardVerifyRestResponse carries.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class SmartCardBarcodeVerifyRestResponse extends RestResponseBase {

    private SmartCardVerifyResponse response;

    public SmartCardVerifyResponse getResponse() {
        return response;
    }

    public void setResponse(SmartCardVerifyResponse response) {
        this.response = response;
    }
}
