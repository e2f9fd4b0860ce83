/*
 * Wraps a list of SmsTemplateVariables so it can be returned as one payload; the setter keeps the
 * given list reference, and toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SmsTemplateVariablesDTO {
    private List<SmsTemplateVariables> variables;


    public List<SmsTemplateVariables> getVariables() {
        return variables;
    }

    public void setVariables(List<SmsTemplateVariables> variables) {
        this.variables = variables;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
