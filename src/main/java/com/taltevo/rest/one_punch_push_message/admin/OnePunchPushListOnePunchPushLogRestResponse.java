/*
 * Response type carrying a OnePunchPushLogReturnDTO as its payload, on top of the inherited
 * RestResponseBase fields; the payload is null until setResponse runs.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.rest.RestResponseBase;

public class OnePunchPushListOnePunchPushLogRestResponse extends RestResponseBase {

    private OnePunchPushLogReturnDTO response;

    public OnePunchPushLogReturnDTO getResponse() {
        return response;
    }

    public void setResponse(OnePunchPushLogReturnDTO response) {
        this.response = response;
    }
}
