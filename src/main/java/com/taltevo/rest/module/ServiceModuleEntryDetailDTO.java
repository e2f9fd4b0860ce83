/*
 * Declares no fields of its own; toString renders it as JSON through StringHelper.toJsonString.
 */
package com.taltevo.rest.module;

import com.taltevo.util.StringHelper;

/**
 * An entry of a service module.
 */
public class ServiceModuleEntryDetailDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
