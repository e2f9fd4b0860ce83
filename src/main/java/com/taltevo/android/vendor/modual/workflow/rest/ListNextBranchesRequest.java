/*
 * Builds the call that lists the branches of a condition node: the command is posted to
 * /flow/listNextBranches and the answer is read as a ListNextBranchesRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListNextBranchesCommand;
import com.taltevo.rest.flow.ListNextBranchesRestResponse;

/**
 * The branches of a flow case's condition node that the processor chooses among.
 */
public class ListNextBranchesRequest extends RestRequestBase {

    public ListNextBranchesRequest(Context context, ListNextBranchesCommand command) {
        super(context, command);
        setApi("/flow/listNextBranches");
        setResponseClazz(ListNextBranchesRestResponse.class);
    }
}
