/*
 * Uses the same List of FlowNodeDTO payload as ListAheadFlowNodesRestResponse, each entry being a
 * node, not a separate branch object.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the first nodes of a condition node's branches.
 */
public class ListNextBranchesRestResponse extends RestResponseBase {

    private List<FlowNodeDTO> response;

    public List<FlowNodeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FlowNodeDTO> response) {
        this.response = response;
    }
}
