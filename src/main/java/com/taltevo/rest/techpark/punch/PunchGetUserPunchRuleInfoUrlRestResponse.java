/*
 * Wraps a GetUserPunchRuleInfoUrlResponse in the shared RestResponseBase envelope as the answer to
 * GetUserPunchRuleInfoUrlCommand. The response field stays null until setResponse runs.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying where the punch rule of a user is shown.
 */
public class PunchGetUserPunchRuleInfoUrlRestResponse extends RestResponseBase {

    private GetUserPunchRuleInfoUrlResponse response;

    public GetUserPunchRuleInfoUrlResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserPunchRuleInfoUrlResponse response) {
        this.response = response;
    }
}
