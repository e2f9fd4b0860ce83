/*
 * Declares no fields; toString renders it as JSON through StringHelper.toJsonString.
 */
package com.taltevo.rest.one_punch_push_message;

import com.taltevo.util.StringHelper;

/**
 * One SMS to send.
 */
public class SendSmsCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
