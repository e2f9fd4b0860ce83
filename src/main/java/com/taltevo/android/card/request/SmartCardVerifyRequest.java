/*
 * Sends a SmartCardVerifyCommand to the QR key check path and parses the reply as a
 * SmartCardVerifyRestResponse. SmartCardBarcodeVerifyRequest takes the same command but targets a
 * different path.
 */
package com.taltevo.android.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;

/**
 * Checks a smart card QR code with the server (which functions it opens).
 */
public class SmartCardVerifyRequest extends RestRequestBase {

    public SmartCardVerifyRequest(Context context, SmartCardVerifyCommand command) {
        super(context, command);
        setApi("/user/verifySmartCardKey");
        setResponseClazz(SmartCardVerifyRestResponse.class);
    }
}
