/*
 * Wraps the earlier nodes as a List of FlowNodeDTO inside the shared RestResponseBase envelope.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope whose payload is a list of FlowNodeDTO.
 */
public class ListAheadFlowNodesRestResponse extends RestResponseBase {
    private List<FlowNodeDTO> response;

    public List<FlowNodeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FlowNodeDTO> response) {
        this.response = response;
    }
}
