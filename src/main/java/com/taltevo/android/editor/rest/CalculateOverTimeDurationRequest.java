/*
 * Only configures RestRequestBase. It hands over the command, fixes the endpoint path and names
 * PunchCalculateOverTimeDurationRestResponse as the class the reply is read into. Sending the
 * request is left to whoever creates it.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.CalculateOverTimeDurationCommand;
import com.taltevo.rest.techpark.punch.PunchCalculateOverTimeDurationRestResponse;

/**
 * Works out how long an overtime between two times counts under the punch rules.
 */
public class CalculateOverTimeDurationRequest extends RestRequestBase {

    public CalculateOverTimeDurationRequest(Context context, CalculateOverTimeDurationCommand command) {
        super(context, command);
        setApi("/techpark/punch/calculateOverTimeDuration");
        setResponseClazz(PunchCalculateOverTimeDurationRestResponse.class);
    }
}
