/*
 * The payload is a full ActivityDTO, and it remains null until setResponse is called.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is the activity after signing up.
 */
public class SignupRestResponse extends RestResponseBase {
    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }

    public void setResponse(ActivityDTO response) {
        this.response = response;
    }
}
