/*
 * Posts a CheckMobilePrivilegeCommand to the privilege-check endpoint and parses the reply as
 * CheckMobilePrivilegeRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.CheckMobilePrivilegeCommand;
import com.taltevo.rest.aclink.CheckMobilePrivilegeRestResponse;

/**
 * Checks whether the user may watch the monitors of the owner; the reply says so.
 */
public class CheckMobilePrivilegeRequest extends RestRequestBase {
    /**
     * The command is given to RestRequestBase with the context, and the API path and response
     * class are then set on it.
     */
    public CheckMobilePrivilegeRequest(Context context, CheckMobilePrivilegeCommand cmd) {
        super(context, cmd);
        setApi("/aclink/checkMobilePrivilege");
        setResponseClazz(CheckMobilePrivilegeRestResponse.class);
    }
}
