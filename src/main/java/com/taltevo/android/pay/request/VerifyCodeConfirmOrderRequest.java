/*
 * A null or empty url falls back to the pay server base plus /order/clientConfirmOrder; any other
 * url is used as given. The command is the body, and answers are parsed as
 * ClientConfirmOrderRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.ClientConfirmOrderCommand;
import com.taltevo.rest.pay.controller.ClientConfirmOrderRestResponse;

/**
 * Confirms an order paid from a business wallet with the SMS verification code.
 */
public class VerifyCodeConfirmOrderRequest extends RestRequestBase {

    public VerifyCodeConfirmOrderRequest(Context context, String url, ClientConfirmOrderCommand command) {
        super(context, command);
        // an order brings its own address; without one the pay server's is used
        setApi(TextUtils.isEmpty(url) ? StaticUtils.getPayServerBase() + "/order/clientConfirmOrder" : url);
        setResponseClazz(ClientConfirmOrderRestResponse.class);
    }
}
