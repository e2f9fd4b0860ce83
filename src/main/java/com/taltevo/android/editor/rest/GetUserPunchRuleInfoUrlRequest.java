/*
 * Only configures RestRequestBase. It passes the command on, fixes the endpoint path and sets
 * PunchGetUserPunchRuleInfoUrlRestResponse as the reply class. The caller still has to send the
 * request.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.GetUserPunchRuleInfoUrlCommand;
import com.taltevo.rest.techpark.punch.PunchGetUserPunchRuleInfoUrlRestResponse;

/**
 * Gets the address of the page that explains the user's punch (overtime) rules.
 */
public class GetUserPunchRuleInfoUrlRequest extends RestRequestBase {

    public GetUserPunchRuleInfoUrlRequest(Context context, GetUserPunchRuleInfoUrlCommand command) {
        super(context, command);
        setApi("/techpark/punch/getUserPunchRuleInfoUrl");
        setResponseClazz(PunchGetUserPunchRuleInfoUrlRestResponse.class);
    }
}
