/*
 * Sends a GetEntranceByPrivilegeCommand to /privilege/getEntranceByPrivilege and has its answer
 * parsed as PrivilegeGetEntranceByPrivilegeRestResponse. No result hook is overridden, so the
 * caller reads the typed answer from the base class itself.
 */
package com.taltevo.android.rest.privilege;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.privilege.GetEntranceByPrivilegeCommand;
import com.taltevo.rest.ui.privilege.PrivilegeGetEntranceByPrivilegeRestResponse;

/**
 * Gets the entrances that the user's privileges open.
 */
public class GetEntranceByPrivilegeRequest extends RestRequestBase {

    public GetEntranceByPrivilegeRequest(Context context, GetEntranceByPrivilegeCommand command) {
        super(context, command);
        setApi("/privilege/getEntranceByPrivilege");
        setResponseClazz(PrivilegeGetEntranceByPrivilegeRestResponse.class);
    }
}
