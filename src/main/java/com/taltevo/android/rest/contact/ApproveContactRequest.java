/*
 * Posts an ApproveContactCommand to the contact approval api.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.ApproveContactCommand;

/**
 * Approves a user's application to join an enterprise. The answer carries no payload that callers read.
 */
public class ApproveContactRequest extends RestRequestBase {

    public ApproveContactRequest(Context context, ApproveContactCommand command) {
        // No response class is registered, unlike the contact queries in this package; the command
        // goes to the base unchanged.
        super(context, command);
        setApi("/contact/approveContact");
    }
}
