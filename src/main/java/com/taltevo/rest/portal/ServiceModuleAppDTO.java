/*
 * Holds no fields of its own; toString gives StringHelper.toJsonString of this object.
 */
package com.taltevo.rest.portal;

import com.taltevo.util.StringHelper;

/**
 * A service module app.
 */
public class ServiceModuleAppDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
