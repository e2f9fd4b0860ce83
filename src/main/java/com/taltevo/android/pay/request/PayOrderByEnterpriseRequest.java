/*
 * A null or empty url falls back to the pay server base plus /order/payOrderByEnterprise; any
 * other url is used whole, with nothing appended. The command is the body, and answers are parsed
 * as PayOrderByEnterpriseRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.promotion.order.PayOrderByEnterpriseCommand;
import com.taltevo.rest.promotion.order.controller.PayOrderByEnterpriseRestResponse;

/**
 * Pays an order from a business wallet, at the address the pay method names.
 */
public class PayOrderByEnterpriseRequest extends RestRequestBase {

    public PayOrderByEnterpriseRequest(Context context, String url, PayOrderByEnterpriseCommand command) {
        super(context, command);
        // an order brings its own address; without one the pay server's is used
        setApi(TextUtils.isEmpty(url) ? StaticUtils.getPayServerBase() + "/order/payOrderByEnterprise" : url);
        setResponseClazz(PayOrderByEnterpriseRestResponse.class);
    }
}
