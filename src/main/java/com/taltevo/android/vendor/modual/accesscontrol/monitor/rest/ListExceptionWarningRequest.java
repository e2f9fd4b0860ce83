/*
 * Posts a ListExceptionWarningCommand to the exception-warning list endpoint and parses the reply
 * as ListExceptionWarningRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListExceptionWarningCommand;
import com.taltevo.rest.aclink.ListExceptionWarningRestResponse;

/**
 * Lists the exception warnings, grouped by date, one page from the anchor on.
 */
public class ListExceptionWarningRequest extends RestRequestBase {
    /**
     * The command is given to RestRequestBase with the context, and the API path and response
     * class are then set on it.
     */
    public ListExceptionWarningRequest(Context context, ListExceptionWarningCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listExceptionWarning");
        setResponseClazz(ListExceptionWarningRestResponse.class);
    }
}
