/*
 * Sends a CheckModuleAppAdminCommand to the forum admin check api and registers
 * CheckForumModuleAppAdminRestResponse for the answer.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.CheckForumModuleAppAdminRestResponse;
import com.taltevo.rest.forum.CheckModuleAppAdminCommand;

/**
 * Checks whether the user administers a forum module.
 */
public class CheckForumModuleAppAdminRequest extends RestRequestBase {

    public CheckForumModuleAppAdminRequest(Context context, CheckModuleAppAdminCommand command) {
        // The command goes to the base unchanged; the admin answer is not stored here.
        super(context, command);
        setApi("/forum/checkForumModuleAppAdmin");
        setResponseClazz(CheckForumModuleAppAdminRestResponse.class);
    }
}
