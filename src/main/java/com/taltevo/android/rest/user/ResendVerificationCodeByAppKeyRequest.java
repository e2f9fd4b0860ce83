/*
 * Posts a ResendVerificationCodeCommand to /user/resendVerificationCodeByAppKey. No answer class
 * is set and no result hook is overridden, so the request stores nothing.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.ResendVerificationCodeCommand;

/**
 * Sends the sign-up verification code again. The answer carries no payload that callers read.
 */
public class ResendVerificationCodeByAppKeyRequest extends RestRequestBase {

    public ResendVerificationCodeByAppKeyRequest(Context context, ResendVerificationCodeCommand command) {
        super(context, command);
        setApi("/user/resendVerificationCodeByAppKey");
    }
}
