/*
 * Request wrapper that hands the command to RestRequestBase and sets the mark-reading path. Unlike
 * the two list requests, it sets no response class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.WorkReportOrgIdCommand;

/**
 * Sends WorkReportOrgIdCommand to /workReport/markWorkReportsValReading.
 */
public class MarkWorkReportsValReadingRequest extends RestRequestBase {

    public MarkWorkReportsValReadingRequest(Context context, WorkReportOrgIdCommand command) {
        super(context, command);
        setApi("/workReport/markWorkReportsValReading");
    }
}
