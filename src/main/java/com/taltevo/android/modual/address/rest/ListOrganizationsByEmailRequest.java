/*
 * Binds the email command to its organization API path and names the reply class.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationsByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailRestResponse;

/**
 * Lists the organizations whose mail domain matches an email address.
 */
public class ListOrganizationsByEmailRequest extends RestRequestBase {

    public ListOrganizationsByEmailRequest(Context context, ListOrganizationsByEmailCommand command) {
        super(context, command);
        setApi("/org/listOrganizationsByEmail");
        // Callers read the matching organizations from this response class.
        setResponseClazz(ListOrganizationsByEmailRestResponse.class);
    }
}
