/*
 * Response type whose payload is a PushMessageLogReturnDTO taken from the pushmessagelog package,
 * not from this admin package; it extends RestResponseBase, and the payload stays null until
 * setResponse assigns it.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pushmessagelog.PushMessageLogReturnDTO;

public class OnePunchPushListPushMessageLogByNamespaceIdAndOperatorRestResponse extends RestResponseBase {

    private PushMessageLogReturnDTO response;

    public PushMessageLogReturnDTO getResponse() {
        return response;
    }

    public void setResponse(PushMessageLogReturnDTO response) {
        this.response = response;
    }
}
