/*
 * Binds CancelLeaveCommand to /meeting/cancelLeave on RestRequestBase, and leaves the response
 * class to the base.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.CancelLeaveCommand;

/**
 * Sends CancelLeaveCommand to /meeting/cancelLeave.
 */
public class CancelLeaveRequest extends RestRequestBase {

    public CancelLeaveRequest(Context context, CancelLeaveCommand command) {
        super(context, command);
        setApi("/meeting/cancelLeave");
    }
}
