/*
 * Builds the call that posts an evaluation of a flow case to /flow/postEvaluate. The answer
 * carries only the common error code and description.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.PostFlowEvaluateCommand;

/**
 * Sends the applier's evaluation of a flow case.
 */
public class PostFlowEvaluateRequest extends RestRequestBase {

    public PostFlowEvaluateRequest(Context context, PostFlowEvaluateCommand command) {
        super(context, command);
        setApi("/flow/postEvaluate");
        setResponseClazz(RestResponseBase.class);
    }
}
