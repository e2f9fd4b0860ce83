/*
 * Pairs one case id with a list of supervisor user ids; the setter stores the list reference it is
 * given.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Sets the supervisors of a flow case (their user ids).
 */
public class UpdateFlowCaseSupervisorCommand {
    private Long flowCaseId;
    /**
     * Held as given: the getter hands out this same list, so later changes to it show in the
     * command.
     */
    private List<Long> supervisorIds;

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

    public List<Long> getSupervisorIds() {
        return supervisorIds;
    }

    public void setSupervisorIds(List<Long> supervisorIds) {
        this.supervisorIds = supervisorIds;
    }
}
