/*
 * Posts a CreateContactCommand to the contact creation api.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.CreateContactCommand;

/**
 * Adds a contact to an organization. The answer carries no payload that callers read.
 */
public class CreateContactRequest extends RestRequestBase {

    /**
     * No response class is registered, and no result hook is overridden; the command goes to the
     * base unchanged.
     */
    public CreateContactRequest(Context context, CreateContactCommand command) {
        super(context, command);
        setApi("/contact/createContact");
    }
}
