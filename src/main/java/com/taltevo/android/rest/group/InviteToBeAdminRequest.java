/*
 * Posts an InviteToBeAdminCommand to the group admin invitation api.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToBeAdminCommand;

/**
 * Invites a member to become an administrator of a group. The answer carries no payload that callers read.
 */
public class InviteToBeAdminRequest extends RestRequestBase {

    public InviteToBeAdminRequest(Context context, InviteToBeAdminCommand command) {
        // No response class is registered; the command goes to the base unchanged.
        super(context, command);
        setApi("/group/inviteToBeAdmin");
    }
}
