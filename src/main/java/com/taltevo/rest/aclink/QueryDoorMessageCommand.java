/*
 * Declares no fields; the only member is toString, which delegates to StringHelper.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Queries the messages of a door.
 */
public class QueryDoorMessageCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
