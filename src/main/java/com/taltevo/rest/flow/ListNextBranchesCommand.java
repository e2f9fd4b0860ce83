/*
 * Names the case and the condition node whose outgoing branches are listed; both ids are boxed
 * Longs, so either may be left null.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * Lists the branches of a condition node of a flow case, one of which the processor picks.
 */
public class ListNextBranchesCommand {
    private Long flowCaseId;
    private Long conditionNodeId;

    /**
     * Renders through StringHelper.toJsonString, the same helper every command here uses.
     */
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

    public Long getConditionNodeId() {
        return conditionNodeId;
    }

    public void setConditionNodeId(Long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }
}
