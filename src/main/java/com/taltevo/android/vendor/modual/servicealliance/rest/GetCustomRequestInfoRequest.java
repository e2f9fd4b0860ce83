/*
 * Request for the fields of one service application. The constructor fixes the endpoint and the
 * class the reply is parsed into, and the command carries the parameters.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetRequestInfoCommand;
import com.taltevo.rest.user.GetCustomRequestInfoRestResponse;

/**
 * The fields of one service application.
 */
public class GetCustomRequestInfoRequest extends RestRequestBase {

    public GetCustomRequestInfoRequest(Context context, GetRequestInfoCommand command) {
        super(context, command);
        setApi("/yellowPage/getCustomRequestInfo");
        setResponseClazz(GetCustomRequestInfoRestResponse.class);
    }
}
