/*
 * Pairs RestResponseBase with an SMSTemplatesDTO payload, the same payload type as the
 * active-and-visible template response, and null until set.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.rest.RestResponseBase;

public class OnePunchPushListAllActiveSmsTemplateRestResponse extends RestResponseBase {

    private SMSTemplatesDTO response;

    public SMSTemplatesDTO getResponse() {
        return response;
    }

    public void setResponse(SMSTemplatesDTO response) {
        this.response = response;
    }
}
