/*
 * Declares no fields of its own, so toString renders it through StringHelper.toJsonString with no
 * members to show.
 */
package com.taltevo.rest.module;

import com.taltevo.util.StringHelper;

/**
 * An entry of a service module as sent with the module.
 */
public class ServiceModuleEntryCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
