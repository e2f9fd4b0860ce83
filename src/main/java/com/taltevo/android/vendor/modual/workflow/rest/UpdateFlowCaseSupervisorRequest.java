/*
 * Builds the call that updates a flow case's supervisors at /flow/updateFlowCaseSupervisor,
 * posting the command's fields as form parameters. Only the common error code and description come
 * back.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.UpdateFlowCaseSupervisorCommand;

/**
 * Sets the supervisors of a flow case.
 */
public class UpdateFlowCaseSupervisorRequest extends RestRequestBase {

    public UpdateFlowCaseSupervisorRequest(Context context, UpdateFlowCaseSupervisorCommand command) {
        super(context, command);
        setApi("/flow/updateFlowCaseSupervisor");
        setResponseClazz(RestResponseBase.class);
    }
}
