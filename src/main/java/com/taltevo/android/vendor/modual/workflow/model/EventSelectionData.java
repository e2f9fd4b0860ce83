/*
 * Wraps the selection checks; unlike the classes it holds it is not Serializable, and it travels
 * as JSON text into NextSectionHandllerActivity and as an EventBus object out of it.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.util.StringHelper;
import java.util.List;

/**
 * The processor selections of the next section handler, posted back to the button screen.
 */
public class EventSelectionData {
    /**
     * Null when the JSON lacked it, which the handler screen shows as no rows.
     */
    private List<FlowUserSelectionCheck> selectionChecks;

    public List<FlowUserSelectionCheck> getSelectionChecks() {
        return selectionChecks;
    }

    public void setSelectionChecks(List<FlowUserSelectionCheck> selectionChecks) {
        this.selectionChecks = selectionChecks;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
