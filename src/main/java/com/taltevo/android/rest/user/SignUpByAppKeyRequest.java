/*
 * Posts a SignupCommandByAppKey to /user/signupByAppKey and reads the answer as a
 * StringRestResponse. On the result it saves the string payload with LocalPreferences.saveToken.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.SignupCommandByAppKey;

/**
 * Starts a sign-up by phone: the server sends the verification code and answers with the sign-up
 * token, which is stored (LocalPreferences token) for the resend and the verification.
 */
public class SignUpByAppKeyRequest extends RestRequestBase {

    public SignUpByAppKeyRequest(Context context, SignupCommandByAppKey command) {
        super(context, command);
        setApi("/user/signupByAppKey");
        setResponseClazz(StringRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The string payload is passed on as it comes, null included.
        LocalPreferences.saveToken(getContext(), ((StringRestResponse) getRestResponse()).getResponse());
    }
}
