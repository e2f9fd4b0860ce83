/*
 * Posts a CreateOrganizationMemberCommand to the org enterprise application api.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;

/**
 * Applies to join an enterprise as a member. The answer carries no payload that callers read.
 */
public class ApplyForEnterpriseContactRequest extends RestRequestBase {

    public ApplyForEnterpriseContactRequest(Context context, CreateOrganizationMemberCommand command) {
        // No response class is registered, unlike ApplyForCompanyRequest, which sends to the newer
        // api.
        super(context, command);
        setApi("/org/applyForEnterpriseContact");
    }
}
