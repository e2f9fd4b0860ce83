/*
 * The address is always the pay server base plus /user/requestPwdPayment, with no url override.
 * The command is the body, and the answer is parsed as a plain StringRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.user.RequestpwdPaymentCommand;
import com.taltevo.rest.StringRestResponse;

/**
 * Starts paying an order with the pay password.
 */
public class RequestPwdPaymentRequest extends RestRequestBase {

    public RequestPwdPaymentRequest(Context context, RequestpwdPaymentCommand command) {
        super(context, command);
        setApi(StaticUtils.getPayServerBase() + "/user/requestPwdPayment");
        setResponseClazz(StringRestResponse.class);
    }
}
