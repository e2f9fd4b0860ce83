/*
 * A REST answer type that adds one string result to what RestResponseBase already carries.
 */
package com.taltevo.android.message.client;

import com.taltevo.rest.RestResponseBase;

/**
 * An answer whose result is a plain string.
 */
public class StringResultRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
