/*
 * Carries the case id and the viewer's role as a plain string, so a caller fills flowUserType with
 * a FlowUserType code such as processor, not the enum itself.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * Fetches the detail of a flow case as seen by the given flow user type.
 */
public class GetFlowCaseDetailByIdV2Command {
    private Long flowCaseId;
    /**
     * Plain String rather than FlowUserType, and nothing in this class checks that it is one of
     * the enum's codes.
     */
    private String flowUserType;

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

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
}
