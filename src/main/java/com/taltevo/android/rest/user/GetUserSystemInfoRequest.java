/*
 * Sends a SystemInfoCommand to /user/getUserSystemInfo with the answer parsed as
 * SystemInfoRestResponse. Unlike the logon requests, it stores nothing itself and leaves the
 * answer to its caller.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoRestResponse;

/**
 * Gets the system information for this user and device (content server, access points).
 */
public class GetUserSystemInfoRequest extends RestRequestBase {

    public GetUserSystemInfoRequest(Context context, SystemInfoCommand command) {
        super(context, command);
        setApi("/user/getUserSystemInfo");
        setResponseClazz(SystemInfoRestResponse.class);
    }
}
