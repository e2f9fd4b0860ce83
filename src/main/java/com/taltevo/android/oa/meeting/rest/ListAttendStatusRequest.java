/*
 * Binds ListAttendStatusCommand to /meeting/listAttendStatus on RestRequestBase. It names
 * ListAttendStatusRestResponse as the response class, so a caller's handler should expect that
 * type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.ListAttendStatusCommand;
import com.taltevo.rest.meeting.ListAttendStatusRestResponse;

/**
 * Sends ListAttendStatusCommand to /meeting/listAttendStatus.
 */
public class ListAttendStatusRequest extends RestRequestBase {

    public ListAttendStatusRequest(Context context, ListAttendStatusCommand command) {
        super(context, command);
        setApi("/meeting/listAttendStatus");
        setResponseClazz(ListAttendStatusRestResponse.class);
    }
}
