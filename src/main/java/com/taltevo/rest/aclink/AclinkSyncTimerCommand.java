/*
 * Declares no fields, so every instance is the same empty request.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the time synchronisation command of a door.
 */
public class AclinkSyncTimerCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
