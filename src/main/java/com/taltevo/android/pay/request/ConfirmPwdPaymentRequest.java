/*
 * The command is the request body. The address is the pay server base plus
 * /user/confirmPwdPayment, and the answer is parsed as ClientConfirmOrderRestResponse, the class
 * ZlPayInputPasswordActivity reads the pay status from.
 */
package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.user.RequestConfrimPwdPaymentCommand;
import com.taltevo.rest.pay.controller.ClientConfirmOrderRestResponse;

/**
 * Pays an order with the pay password; the answer carries the order's pay status.
 */
public class ConfirmPwdPaymentRequest extends RestRequestBase {

    public ConfirmPwdPaymentRequest(Context context, RequestConfrimPwdPaymentCommand command) {
        super(context, command);
        setApi(StaticUtils.getPayServerBase() + "/user/confirmPwdPayment");
        setResponseClazz(ClientConfirmOrderRestResponse.class);
    }
}
