/*
 * Wraps the button to fire in a public field that the constructor sets, with no null check.
 */
package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * A module's page asks the flow case detail to fire a button directly, without confirming.
 */
public class WorkflowEvent {
    public FlowButtonDTO mFlowButtonDTO;

    public WorkflowEvent(FlowButtonDTO flowButtonDTO) {
        this.mFlowButtonDTO = flowButtonDTO;
    }
}
