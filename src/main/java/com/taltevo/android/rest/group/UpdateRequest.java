/*
 * Posts an UpdateGroupCommand to the group update api.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.UpdateGroupCommand;

/**
 * Updates a group's settings. The answer carries no payload that callers read.
 */
public class UpdateRequest extends RestRequestBase {

    public UpdateRequest(Context context, UpdateGroupCommand command) {
        // No response class is registered; the command goes to the base unchanged.
        super(context, command);
        setApi("/group/update");
    }
}
