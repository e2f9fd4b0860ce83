/*
 * Builds the call that lists the nodes ahead of a flow case's current node: the command is posted
 * to /flow/listAheadFlowNodes and the answer is read as a ListAheadFlowNodesRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesRestResponse;

/**
 * The nodes before the current one of a flow case, that it can be sent back to.
 */
public class ListAheadFlowNodesRequest extends RestRequestBase {

    public ListAheadFlowNodesRequest(Context context, ListAheadFlowNodesCommand command) {
        super(context, command);
        setApi("/flow/listAheadFlowNodes");
        setResponseClazz(ListAheadFlowNodesRestResponse.class);
    }
}
