/*
 * Carries one flow case id to EventBus subscribers; the constructor fixes the id, and no setter
 * can change it afterwards.
 */
package com.taltevo.android.oa.approval.event;

/**
 * Posted when the supervisor of the given flow case was changed.
 */
public class UpdateSupervisorEvent {
    private long flowCaseId;

    public UpdateSupervisorEvent(long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public long getFlowCaseId() {
        return flowCaseId;
    }
}
