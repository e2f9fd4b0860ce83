/*
 * Single-field bean whose toString serializes the object via StringHelper.toJsonString.
 */
package com.taltevo.rest.approval;

import com.taltevo.util.StringHelper;

/**
 * A punch exception request; flowCaseId is the approval flow case it opened.
 */
public class ExceptionRequestDTO {
    /**
     * Boxed Long: null when no flow case id has been set.
     */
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
