/*
 * Declares no fields and only overrides toString, which delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Counts of door-open records.
 */
public class CountDoorOpenRecordsResponse {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
