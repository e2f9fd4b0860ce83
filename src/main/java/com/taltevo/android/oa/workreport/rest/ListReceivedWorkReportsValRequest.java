/*
 * Request wrapper for received reports. The constructor passes the command to RestRequestBase,
 * sets the received-reports API path and names ListReceivedWorkReportsValRestResponse as the
 * response class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.ListReceivedWorkReportsValRestResponse;

/**
 * Sends ListWorkReportsValCommand to /workReport/listReceivedWorkReportsVal.
 */
public class ListReceivedWorkReportsValRequest extends RestRequestBase {

    public ListReceivedWorkReportsValRequest(Context context, ListWorkReportsValCommand command) {
        super(context, command);
        setApi("/workReport/listReceivedWorkReportsVal");
        setResponseClazz(ListReceivedWorkReportsValRestResponse.class);
    }
}
