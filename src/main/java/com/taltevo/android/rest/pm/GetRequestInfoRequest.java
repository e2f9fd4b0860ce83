/*
 * Sends a GetRequestInfoCommand to the property management api and registers
 * GetRequestInfoRestResponse as the class the answer is read into.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * Gets the state of an application (request) to property management.
 */
public class GetRequestInfoRequest extends RestRequestBase {

    public GetRequestInfoRequest(Context context, GetRequestInfoCommand command) {
        // The command goes to the base unchanged; the state of the application is not stored here.
        super(context, command);
        setApi("/pm/getRequestInfo");
        setResponseClazz(GetRequestInfoRestResponse.class);
    }
}
