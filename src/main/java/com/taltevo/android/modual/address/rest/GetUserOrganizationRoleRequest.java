/*
 * Binds the role command to its organization API path and names the reply class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetUserOrganizationRolesCommand;
import com.taltevo.rest.organization.GetUserOrganizationRoleRestResponse;

/**
 * Gets the user's roles in an organization.
 */
public class GetUserOrganizationRoleRequest extends RestRequestBase {

    public GetUserOrganizationRoleRequest(Context context, GetUserOrganizationRolesCommand command) {
        super(context, command);
        setApi("/org/getUserOrganizationRoles");
        // Callers read the roles from this response class.
        setResponseClazz(GetUserOrganizationRoleRestResponse.class);
    }
}
