/*
 * Binds the command to the user API path and names the class the reply is read into.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserAndOrganizatinoInfoCommand;
import com.taltevo.rest.organization.GetUserAndOrganizationInfoRestResponse;

/**
 * Gets the user and an organization, with the user's membership in it.
 */
public class GetUserAndOrganizationInfoRequest extends RestRequestBase {

    public GetUserAndOrganizationInfoRequest(Context context, GetUserAndOrganizatinoInfoCommand command) {
        super(context, command);
        setApi("/user/getUserAndOrganizationInfo");
        // Callers read the reply as this response class, which carries the user and organization
        // data.
        setResponseClazz(GetUserAndOrganizationInfoRestResponse.class);
    }
}
