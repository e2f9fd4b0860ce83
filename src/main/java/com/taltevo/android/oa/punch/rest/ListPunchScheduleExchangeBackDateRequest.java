/*
 * The constructor passes the command to RestRequestBase and sets the path listing swap-back dates,
 * with PunchListPunchScheduleExchangeBackDateRestResponse as the response class; the path and the
 * class are fixed for every instance.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchScheduleExchangeBackDateCommand;
import com.taltevo.rest.techpark.punch.PunchListPunchScheduleExchangeBackDateRestResponse;

/**
 * Sends ListPunchScheduleExchangeBackDateCommand to /techpark/punch/listPunchScheduleExchangeBackDate.
 */
public class ListPunchScheduleExchangeBackDateRequest extends RestRequestBase {

    public ListPunchScheduleExchangeBackDateRequest(Context context, ListPunchScheduleExchangeBackDateCommand command) {
        super(context, command);
        setApi("/techpark/punch/listPunchScheduleExchangeBackDate");
        setResponseClazz(PunchListPunchScheduleExchangeBackDateRestResponse.class);
    }
}
