/*
 * Declares no fields, only a toString that delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.service_agreement;

import com.taltevo.util.StringHelper;

/**
 * The urls of the service agreements.
 */
public class GetProtocolUrlResponse {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
