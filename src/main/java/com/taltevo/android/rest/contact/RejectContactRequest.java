/*
 * Posts a RejectContactCommand, which carries the reason, to the contact rejection api.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.RejectContactCommand;

/**
 * Rejects a user's application to join an enterprise, with the reason given. The answer carries no payload that callers read.
 */
public class RejectContactRequest extends RestRequestBase {

    public RejectContactRequest(Context context, RejectContactCommand command) {
        // No response class is registered; the command goes to the base unchanged.
        super(context, command);
        setApi("/contact/rejectContact");
    }
}
