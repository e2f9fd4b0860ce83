/*
 * Posts a DeleteGroupByIdCommand to the group deletion api.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.DeleteGroupByIdCommand;

/**
 * Dissolves a group. The answer carries no payload that callers read.
 */
public class DeleteByIdRequest extends RestRequestBase {

    public DeleteByIdRequest(Context context, DeleteGroupByIdCommand command) {
        // No response class is registered; the command goes to the base unchanged.
        super(context, command);
        setApi("/group/deleteById");
    }
}
