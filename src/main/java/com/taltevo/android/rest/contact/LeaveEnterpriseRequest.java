/*
 * Posts a LeaveEnterpriseCommand to the contact leave api.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;

/**
 * Leaves an enterprise (also withdraws a pending application). The answer carries no payload that callers read.
 */
public class LeaveEnterpriseRequest extends RestRequestBase {

    public LeaveEnterpriseRequest(Context context, LeaveEnterpriseCommand command) {
        // No response class is registered, so only the outcome of the call matters; the command
        // goes to the base unchanged.
        super(context, command);
        setApi("/contact/leaveEnterprise");
    }
}
