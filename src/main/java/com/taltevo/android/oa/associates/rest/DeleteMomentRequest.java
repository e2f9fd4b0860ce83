/*
 * Sends a DeleteMomentCommand to the /enterpriseMoment/deleteMoment API; unlike
 * ListMomentsRequest, it sets no response class here.
 */
package com.taltevo.android.oa.associates.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprisemoment.DeleteMomentCommand;

public class DeleteMomentRequest extends RestRequestBase {

    public DeleteMomentRequest(Context context, DeleteMomentCommand command) {
        super(context, command);
        setApi("/enterpriseMoment/deleteMoment");
    }
}
