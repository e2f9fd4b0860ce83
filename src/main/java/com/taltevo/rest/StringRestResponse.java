/*
 * Adds one String payload field named response to the envelope fields and the toString it inherits
 * from RestResponseBase.
 */
package com.taltevo.rest;

/**
 * An answer whose payload is a plain string.
 */
public class StringRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
