/*
 * Binds the email-authentication command to its organization API path and names the reply class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetUserEmailAuthenticationOrganizationCommand;
import com.taltevo.rest.organization.GetUserAuthenticationOrganizationRestResponse;

/**
 * Gets how the user may join an organization by email authentication.
 */
public class GetUserEmailAuthOrganizationRequest extends RestRequestBase {

    public GetUserEmailAuthOrganizationRequest(Context context, GetUserEmailAuthenticationOrganizationCommand command) {
        super(context, command);
        setApi("/org/getUserEmailAuthenticationOrganization");
        // The response class differs in name from the command; callers read the reply as this
        // class.
        setResponseClazz(GetUserAuthenticationOrganizationRestResponse.class);
    }
}
