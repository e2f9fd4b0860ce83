/*
 * Sends an activity sign-up command to its api and parses the answer as SignupRestResponse. It
 * does no work of its own after the result.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.SignupRestResponse;

/**
 * Signs the user up for an activity; the answer carries the activity after the sign-up.
 */
public class SignupRequest extends RestRequestBase {

    public SignupRequest(Context context, ActivitySignupCommand command) {
        super(context, command);
        setApi("/activity/signup");
        setResponseClazz(SignupRestResponse.class);
    }
}
