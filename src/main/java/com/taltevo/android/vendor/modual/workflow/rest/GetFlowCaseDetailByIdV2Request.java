/*
 * Builds the call that loads a flow case's detail: the command is posted to
 * /flow/getFlowCaseDetailByIdV2 and the answer is read as a GetFlowCaseDetailByIdV2RestResponse,
 * which carries what the detail screen shows.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

/**
 * The detail of a flow case: its form, lanes, logs and buttons.
 */
public class GetFlowCaseDetailByIdV2Request extends RestRequestBase {

    public GetFlowCaseDetailByIdV2Request(Context context, GetFlowCaseDetailByIdV2Command command) {
        super(context, command);
        setApi("/flow/getFlowCaseDetailByIdV2");
        setResponseClazz(GetFlowCaseDetailByIdV2RestResponse.class);
    }
}
