/*
 * Response type whose payload is the SmsTemplateVariablesDTO from this package, added to the
 * RestResponseBase fields and null until set.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.rest.RestResponseBase;

public class OnePunchPushListSmsTemplateVariablesRestResponse extends RestResponseBase {

    private SmsTemplateVariablesDTO response;

    public SmsTemplateVariablesDTO getResponse() {
        return response;
    }

    public void setResponse(SmsTemplateVariablesDTO response) {
        this.response = response;
    }
}
