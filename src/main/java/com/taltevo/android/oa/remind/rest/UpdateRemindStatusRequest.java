/*
 * Sets only the API path, with no response class. The main activity runs it with no request id or
 * callback.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;

/**
 * Sends UpdateRemindStatusCommand to /remind/updateRemindStatus.
 */
public class UpdateRemindStatusRequest extends RestRequestBase {

    public UpdateRemindStatusRequest(Context context, UpdateRemindStatusCommand command) {
        super(context, command);
        setApi("/remind/updateRemindStatus");
    }
}
