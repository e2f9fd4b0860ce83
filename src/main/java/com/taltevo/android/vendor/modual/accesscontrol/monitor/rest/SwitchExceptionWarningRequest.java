/*
 * Posts an OpenExceptionWarningCommand to the warning switch endpoint and parses the reply as
 * StringRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.OpenExceptionWarningCommand;
import com.taltevo.rest.StringRestResponse;

/**
 * Turns the exception warnings on or off; the reply is a plain string.
 */
public class SwitchExceptionWarningRequest extends RestRequestBase {
    /**
     * The command is given to RestRequestBase with the context, and the API path and response
     * class are then set on it.
     */
    public SwitchExceptionWarningRequest(Context context, OpenExceptionWarningCommand cmd) {
        super(context, cmd);
        setApi("/aclink/openExceptionWarning");
        setResponseClazz(StringRestResponse.class);
    }
}
