/*
 * Extends RestResponseBase with a single response field that holds a
 * CheckWxAuthIsBindPhoneResponse and stays null until setResponse is called.
 */
package com.taltevo.rest.wx;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope carrying the answer to a WeChat sign-in.
 */
public class CheckWxAuthIsBindPhoneRestResponse extends RestResponseBase {

    private CheckWxAuthIsBindPhoneResponse response;

    public CheckWxAuthIsBindPhoneResponse getResponse() {
        return response;
    }

    public void setResponse(CheckWxAuthIsBindPhoneResponse response) {
        this.response = response;
    }
}
