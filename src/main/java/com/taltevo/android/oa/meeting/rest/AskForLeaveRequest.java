/*
 * Binds AskForLeaveCommand to /meeting/askForLeave on RestRequestBase, and leaves the response
 * class to the base.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.AskForLeaveCommand;

/**
 * Sends AskForLeaveCommand to /meeting/askForLeave.
 */
public class AskForLeaveRequest extends RestRequestBase {

    public AskForLeaveRequest(Context context, AskForLeaveCommand command) {
        super(context, command);
        setApi("/meeting/askForLeave");
    }
}
