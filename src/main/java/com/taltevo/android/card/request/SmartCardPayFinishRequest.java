/*
 * Posts the pay-finish command to its path. The answer is parsed as the plain RestResponseBase,
 * with no response class specific to this call.
 */
package com.taltevo.android.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SmartCardPayFinishCommand;

/**
 * Tells the server a card payment under key has finished, with the page the user is sent to.
 */
public class SmartCardPayFinishRequest extends RestRequestBase {

    public SmartCardPayFinishRequest(Context context, SmartCardPayFinishCommand command) {
        super(context, command);
        setApi("/user/smartCardPayFinish");
        setResponseClazz(RestResponseBase.class);
    }
}
