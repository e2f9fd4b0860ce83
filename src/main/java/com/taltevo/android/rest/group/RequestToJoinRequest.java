/*
 * Posts a RequestToJoinGroupCommand to the group join api.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

/**
 * Asks to join a group. The answer carries no payload that callers read.
 */
public class RequestToJoinRequest extends RestRequestBase {

    public RequestToJoinRequest(Context context, RequestToJoinGroupCommand command) {
        // No response class is registered; the command goes to the base unchanged.
        super(context, command);
        setApi("/group/requestToJoin");
    }
}
