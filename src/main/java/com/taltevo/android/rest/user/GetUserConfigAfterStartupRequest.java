/*
 * Sends a GetUserConfigAfterStartupCommand to /user/getUserConfigAfterStartup and has the answer
 * parsed as GetUserConfigAfterStartupRestResponse. No result hook is overridden, so nothing is
 * stored here and callers read the answer themselves.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserConfigAfterStartupCommand;
import com.taltevo.rest.user.GetUserConfigAfterStartupRestResponse;

/**
 * Gets the user's configuration after the app starts.
 */
public class GetUserConfigAfterStartupRequest extends RestRequestBase {

    public GetUserConfigAfterStartupRequest(Context context, GetUserConfigAfterStartupCommand command) {
        super(context, command);
        setApi("/user/getUserConfigAfterStartup");
        setResponseClazz(GetUserConfigAfterStartupRestResponse.class);
    }
}
