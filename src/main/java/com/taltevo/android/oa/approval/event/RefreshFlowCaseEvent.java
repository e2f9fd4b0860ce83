/*
 * Carries one flow case id to EventBus subscribers; the id is fixed by the constructor, since the
 * class has no setter.
 */
package com.taltevo.android.oa.approval.event;

/**
 * Asks the screen showing the given flow case to load it again.
 */
public class RefreshFlowCaseEvent {
    private long flowCaseId;

    public RefreshFlowCaseEvent(long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public long getFlowCaseId() {
        return flowCaseId;
    }
}
