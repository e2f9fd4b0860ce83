/*
 * Sends a ListAllTreeOrganizationsCommand to the contact api and registers
 * ListAllTreeOrganizationsRestResponse for the answer.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;

/**
 * Lists the organization tree of an enterprise.
 */
public class ListAllTreeOrganizationsRequest extends RestRequestBase {

    public ListAllTreeOrganizationsRequest(Context context, ListAllTreeOrganizationsCommand command) {
        // The command goes to the base unchanged; the tree in the answer is neither cached nor
        // changed here.
        super(context, command);
        setApi("/contact/listAllTreeOrganizations");
        setResponseClazz(ListAllTreeOrganizationsRestResponse.class);
    }
}
