/*
 * Carries a LogonCommandResponse as its payload inside the RestResponseBase envelope, null until
 * set.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class BindPhoneByAppRestResponse extends RestResponseBase {

    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
