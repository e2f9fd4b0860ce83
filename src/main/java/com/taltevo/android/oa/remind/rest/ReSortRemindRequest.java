/*
 * Sets only the API path, with no response class. On completion the main activity uses only the
 * request id, never the response body.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ReSortRemindCommand;

/**
 * Sends ReSortRemindCommand to /remind/reSortRemind.
 */
public class ReSortRemindRequest extends RestRequestBase {

    public ReSortRemindRequest(Context context, ReSortRemindCommand command) {
        super(context, command);
        setApi("/remind/reSortRemind");
    }
}
