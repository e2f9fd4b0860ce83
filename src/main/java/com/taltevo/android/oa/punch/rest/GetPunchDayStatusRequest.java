/*
 * The constructor hands the command to RestRequestBase, then sets the getPunchDayStatus path and
 * names PunchGetPunchDayStatusRestResponse as the class of the reply.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;

/**
 * Sends GetPunchDayStatusCommand to /techpark/punch/getPunchDayStatus.
 */
public class GetPunchDayStatusRequest extends RestRequestBase {

    public GetPunchDayStatusRequest(Context context, GetPunchDayStatusCommand command) {
        super(context, command);
        setApi("/techpark/punch/getPunchDayStatus");
        setResponseClazz(PunchGetPunchDayStatusRestResponse.class);
    }
}
