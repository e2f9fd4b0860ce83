/*
 * Pairs GoOutPunchClockCommand with its out-of-office punch path and names
 * PunchGoOutPunchClockRestResponse as the response class, all set in the constructor.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.GoOutPunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGoOutPunchClockRestResponse;

/**
 * Sends GoOutPunchClockCommand to /techpark/punch/goOutPunchClock.
 */
public class GoOutPunchClockRequest extends RestRequestBase {

    public GoOutPunchClockRequest(Context context, GoOutPunchClockCommand command) {
        super(context, command);
        setApi("/techpark/punch/goOutPunchClock");
        setResponseClazz(PunchGoOutPunchClockRestResponse.class);
    }
}
