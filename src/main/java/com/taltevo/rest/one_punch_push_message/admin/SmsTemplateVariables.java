/*
 * Declares no fields of its own; toString renders any instance through StringHelper.toJsonString.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.util.StringHelper;

/**
 * A variable that SMS templates may use.
 */
public class SmsTemplateVariables {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
