/*
 * Builds the call that deletes a flow case: the command's fields are posted to
 * /flow/deleteFlowCase on the server from Preferences, and the answer is read only for its error
 * code and description.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Deletes a finished flow case of the applier.
 */
public class DeleteFlowCaseRequest extends RestRequestBase {

    public DeleteFlowCaseRequest(Context context, DeleteFlowCaseCommand command) {
        super(context, command);
        setApi("/flow/deleteFlowCase");
        setResponseClazz(RestResponseBase.class);
    }
}
