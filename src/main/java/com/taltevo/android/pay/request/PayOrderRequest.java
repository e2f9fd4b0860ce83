/*
 * A null or empty url falls back to the pay server base plus /order/payOrder; any other url is
 * used as given. The command is the body, and answers are parsed as PayOrderRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.PayOrderCommand;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;

/**
 * Commits a signed order for payment with the chosen pay method, to the order's commit address.
 */
public class PayOrderRequest extends RestRequestBase {

    public PayOrderRequest(Context context, String url, PayOrderCommand command) {
        super(context, command);
        // an order brings its own address; without one the pay server's is used
        setApi(TextUtils.isEmpty(url) ? StaticUtils.getPayServerBase() + "/order/payOrder" : url);
        setResponseClazz(PayOrderRestResponse.class);
    }
}
