/*
 * Sends a LikeMomentCommand to the /enterpriseMoment/likeMoment API; no response class is set
 * here.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprisemoment.LikeMomentCommand;

public class LikeMomentRequest extends RestRequestBase {

    public LikeMomentRequest(Context context, LikeMomentCommand command) {
        super(context, command);
        setApi("/enterpriseMoment/likeMoment");
    }
}
