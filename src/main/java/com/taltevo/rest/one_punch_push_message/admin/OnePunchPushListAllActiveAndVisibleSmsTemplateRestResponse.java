/*
 * Response type whose payload is an SMSTemplatesDTO, added to what RestResponseBase provides; the
 * payload stays null until setResponse assigns it.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.rest.RestResponseBase;

public class OnePunchPushListAllActiveAndVisibleSmsTemplateRestResponse extends RestResponseBase {

    private SMSTemplatesDTO response;

    public SMSTemplatesDTO getResponse() {
        return response;
    }

    public void setResponse(SMSTemplatesDTO response) {
        this.response = response;
    }
}
