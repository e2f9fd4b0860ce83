/*
 * Declares no fields of its own; toString renders it as JSON through StringHelper.toJsonString.
 */
package com.taltevo.rest.one_punch_push_message.admin;

import com.taltevo.util.StringHelper;

/**
 * The SMS templates listing.
 */
public class SMSTemplatesDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
