/*
 * Builds the call that fires a node button of a flow case: the command is posted to
 * /flow/fireButton and the answer is read as a FireButtonRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;

/**
 * Fires a button (approve, reject, transfer, ...) of a flow case's node; it keeps the step the
 * button makes, which the answer's handling reads back.
 */
public class FireButtonRequest extends RestRequestBase {
    /**
     * The caller sets this and reads it back when the answer arrives. getParams reads only the
     * command, so this value is never sent to the server.
     */
    private FlowStepType flowStepType;

    public FireButtonRequest(Context context, FlowFireButtonCommand command) {
        super(context, command);
        setApi("/flow/fireButton");
        setResponseClazz(FireButtonRestResponse.class);
    }

    public FlowStepType getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(FlowStepType flowStepType) {
        this.flowStepType = flowStepType;
    }
}
