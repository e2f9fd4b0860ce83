/*
 * Posts a QuitAndTransferPrivilegeCommand to the group api that both leaves the group and hands
 * the privilege on, in one call.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.QuitAndTransferPrivilegeCommand;

/**
 * Leaves a group, handing its creator privilege on. The answer carries no payload that callers read.
 */
public class QuitAndTransferPrivilegeRequest extends RestRequestBase {

    public QuitAndTransferPrivilegeRequest(Context context, QuitAndTransferPrivilegeCommand command) {
        // No response class is registered, and unlike LeaveRequest no member count is changed
        // here.
        super(context, command);
        setApi("/group/quitAndTransferPrivilege");
    }
}
