/*
 * Binds a SmartCardVerifyCommand to the bar code check path. SmartCardVerifyRequest takes the same
 * command type, so the path alone decides which check the server runs.
 */
package com.taltevo.android.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;

/**
 * Checks a smart card bar code with the server.
 */
public class SmartCardBarcodeVerifyRequest extends RestRequestBase {

    public SmartCardBarcodeVerifyRequest(Context context, SmartCardVerifyCommand command) {
        super(context, command);
        setApi("/user/verifySmartCardBarcode");
        setResponseClazz(SmartCardBarcodeVerifyRestResponse.class);
    }
}
