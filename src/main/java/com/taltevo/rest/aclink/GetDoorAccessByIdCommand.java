/*
 * Declares no fields; its only member is toString, which delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Looks up one door.
 */
public class GetDoorAccessByIdCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
