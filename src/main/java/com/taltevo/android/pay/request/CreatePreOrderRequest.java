/*
 * ZlPayManager.pay builds this with the order it was given, and that order object is itself the
 * request body. It goes to the pay server base plus /order/createPreOrder, and the answer is
 * parsed as CreatePreOrderRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pay.controller.CreatePreOrderRestResponse;

/**
 * Turns an order service's signed order into the pre-order the payment screen pays: its amount,
 * pay methods and commit tokens.
 */
public class CreatePreOrderRequest extends RestRequestBase {

    public CreatePreOrderRequest(Context context, ZlPayOrderInfoDTO orderInfo) {
        super(context, orderInfo);
        setApi(StaticUtils.getPayServerBase() + "/order/createPreOrder");
        setResponseClazz(CreatePreOrderRestResponse.class);
    }
}
