/*
 * Typed answer shared by LogonRequest and VerifyAndLogonRequest: the base answer plus the
 * LogonCommandResponse that both pass to LocalPreferences.logonSuccess.
 */
package com.taltevo.android.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommandResponse;

/**
 * The answer to a logon: the user's id, login token, content server and access points.
 */
public class LogonRestResponse extends RestResponseBase {
    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
