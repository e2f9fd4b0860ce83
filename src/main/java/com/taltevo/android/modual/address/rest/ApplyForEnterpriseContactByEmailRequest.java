/*
 * Binds the email-join command to its API path and expects a bare RestResponseBase reply.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Applies to join an organization by verifying an email address of its domain.
 */
public class ApplyForEnterpriseContactByEmailRequest extends RestRequestBase {

    public ApplyForEnterpriseContactByEmailRequest(Context context, ApplyForEnterpriseContactByEmailCommand command) {
        super(context, command);
        setApi("/org/applyForEnterpriseContactByEmail");
        // Only the base response fields are expected back, with no payload of its own.
        setResponseClazz(RestResponseBase.class);
    }
}
