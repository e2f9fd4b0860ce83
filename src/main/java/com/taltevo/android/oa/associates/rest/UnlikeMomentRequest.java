/*
 * Sends an UnlikeMomentCommand to the /enterpriseMoment/unlikeMoment API; unlike
 * ListMomentsRequest, it sets no response class here.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprisemoment.UnlikeMomentCommand;

public class UnlikeMomentRequest extends RestRequestBase {

    public UnlikeMomentRequest(Context context, UnlikeMomentCommand command) {
        super(context, command);
        setApi("/enterpriseMoment/unlikeMoment");
    }
}
