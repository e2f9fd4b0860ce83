/*
 * Wraps SmartCardPayVerifyResponse as the typed payload on top of RestResponseBase, so the key is
 * read through getResponse().
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class SmartCardPayVerifyRestResponse extends RestResponseBase {

    private SmartCardPayVerifyResponse response;

    public SmartCardPayVerifyResponse getResponse() {
        return response;
    }

    public void setResponse(SmartCardPayVerifyResponse response) {
        this.response = response;
    }
}
