/*
 * The constructor gives RestRequestBase the punch command, the punchClock path and
 * PunchClockRestResponse as the response class; nothing else is configured.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

/**
 * Sends PunchClockCommand to /techpark/punch/punchClock.
 */
public class PunchClockRequest extends RestRequestBase {

    public PunchClockRequest(Context context, PunchClockCommand command) {
        super(context, command);
        setApi("/techpark/punch/punchClock");
        setResponseClazz(PunchClockRestResponse.class);
    }
}
