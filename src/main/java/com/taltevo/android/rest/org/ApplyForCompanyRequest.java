/*
 * Sends an ApplyForEnterpriseContactNewCommand to the newer org application api and registers
 * ApplyForEnterpriseContactNewRestResponse for the answer.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactNewCommand;
import com.taltevo.rest.organization.ApplyForEnterpriseContactNewRestResponse;

/**
 * Applies to join a company as its contact.
 */
public class ApplyForCompanyRequest extends RestRequestBase {

    public ApplyForCompanyRequest(Context context, ApplyForEnterpriseContactNewCommand command) {
        // Unlike ApplyForEnterpriseContactRequest, this call registers a response class and uses a
        // different api and command class.
        super(context, command);
        setApi("/org/applyForEnterpriseContactNew");
        setResponseClazz(ApplyForEnterpriseContactNewRestResponse.class);
    }
}
