/*
 * Posts a CancelGroupRequestCommand to the group api that withdraws a join request.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CancelGroupRequestCommand;

/**
 * Withdraws a pending request to join a group. The answer carries no payload that callers read.
 */
public class CancelGroupRequest extends RestRequestBase {

    public CancelGroupRequest(Context context, CancelGroupRequestCommand command) {
        // No response class is registered; the command goes to the base unchanged.
        super(context, command);
        setApi("/group/cancelGroupRequest");
    }
}
