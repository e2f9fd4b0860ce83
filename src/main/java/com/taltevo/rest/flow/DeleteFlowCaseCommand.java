/*
 * Request body naming the flow case by one nullable Long flowCaseId. toString goes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * Deletes a flow case of the applier.
 */
public class DeleteFlowCaseCommand {
    private Long flowCaseId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
