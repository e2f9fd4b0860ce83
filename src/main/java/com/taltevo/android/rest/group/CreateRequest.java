/*
 * Sends a CreateGroupCommand to the group creation api and registers CreateRestResponse for the
 * answer.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

/**
 * Creates a group (club).
 */
public class CreateRequest extends RestRequestBase {

    public CreateRequest(Context context, CreateGroupCommand command) {
        // The command goes to the base unchanged; the new group is not cached here.
        super(context, command);
        setApi("/group/create");
        setResponseClazz(CreateRestResponse.class);
    }
}
