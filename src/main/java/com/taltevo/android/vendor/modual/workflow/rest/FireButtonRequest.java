package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FireButtonRestResponse;

/**
 * Fires a button (approve, reject, transfer, ...) of a flow case's node.
 */
public class FireButtonRequest extends RestRequestBase {

    public FireButtonRequest(Context context, FlowFireButtonCommand command) {
        super(context, command);
        setApi("/flow/fireButton");
        setResponseClazz(FireButtonRestResponse.class);
    }
}
