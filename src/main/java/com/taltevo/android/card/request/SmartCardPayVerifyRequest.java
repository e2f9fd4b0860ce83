/*
 * Sends a SmartCardPayVerifyCommand to the pay check path, and the base class parses the answer
 * into a SmartCardPayVerifyRestResponse. The path and response class are both fixed in the
 * constructor, before any call.
 */
package com.taltevo.android.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardPayVerifyCommand;
import com.taltevo.rest.user.SmartCardPayVerifyRestResponse;

/**
 * Has the server check a card code as a payer would (the pay check of the card's codes).
 */
public class SmartCardPayVerifyRequest extends RestRequestBase {

    public SmartCardPayVerifyRequest(Context context, SmartCardPayVerifyCommand command) {
        super(context, command);
        setApi("/user/smartCardPayVerify");
        setResponseClazz(SmartCardPayVerifyRestResponse.class);
    }
}
