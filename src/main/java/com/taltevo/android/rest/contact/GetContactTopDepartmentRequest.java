/*
 * Sends a GetContactTopDepartmentCommand to the contact api and registers
 * GetContactTopDepartmentRestResponse as the class the answer is read into.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;

/**
 * Gets the top department of an organization's contacts.
 */
public class GetContactTopDepartmentRequest extends RestRequestBase {

    public GetContactTopDepartmentRequest(Context context, GetContactTopDepartmentCommand command) {
        // The command goes to the base unchanged; nothing of the answer is cached or changed here.
        super(context, command);
        setApi("/contact/getContactTopDepartment");
        setResponseClazz(GetContactTopDepartmentRestResponse.class);
    }
}
