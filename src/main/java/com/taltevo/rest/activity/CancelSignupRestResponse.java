/*
 * The payload is a full ActivityDTO rather than a result code, and it is null until set.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is the activity after the sign-up is cancelled.
 */
public class CancelSignupRestResponse extends RestResponseBase {
    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }

    public void setResponse(ActivityDTO response) {
        this.response = response;
    }
}
