/*
 * Declares no fields, so it carries no data beyond its type.
 */
package com.taltevo.rest.pushmessagelog;

import com.taltevo.util.StringHelper;

/**
 * Push message logs of a namespace.
 */
public class PushMessageLogReturnDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
