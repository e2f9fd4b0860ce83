/*
 * A null or empty url falls back to the pay server base plus /order/queryOrderPaymentStatus; any
 * other url is used as given. The command is the body, and answers are parsed as
 * QueryOrderPaymentStatusRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommand;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;

/**
 * Asks whether an order has been paid.
 */
public class QueryOrderPaymentStatusRequest extends RestRequestBase {

    public QueryOrderPaymentStatusRequest(Context context, String url, QueryOrderPaymentStatusCommand command) {
        super(context, command);
        // an order brings its own address; without one the pay server's is used
        setApi(TextUtils.isEmpty(url) ? StaticUtils.getPayServerBase() + "/order/queryOrderPaymentStatus" : url);
        setResponseClazz(QueryOrderPaymentStatusRestResponse.class);
    }
}
