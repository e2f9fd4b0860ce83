/*
 * Pairs one offered selection with its checked state and the staff chosen under it; the whole pair
 * is Serializable and prints as JSON.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowUserSelectionDTO;
import com.taltevo.util.StringHelper;
import java.io.Serializable;

/**
 * A processor selection offered by a flow node, with whether it was checked and the folded members chosen under it (extra).
 */
public class FlowUserSelectionCheck implements Serializable {
    private FlowUserSelectionDTO dto;
    /**
     * Set from the row's checked state on each tap, and again when a ChoosenStaffData arrives.
     */
    private boolean ckeck;
    /**
     * Null until a ChoosenStaffData arrives for this row; after that it is replaced on each
     * arrival, even when the new list is empty.
     */
    private ChoosenStaffData extra;

    public FlowUserSelectionDTO getDto() {
        return dto;
    }

    public void setDto(FlowUserSelectionDTO dto) {
        this.dto = dto;
    }

    public boolean isCkeck() {
        return ckeck;
    }

    public void setCkeck(boolean ckeck) {
        this.ckeck = ckeck;
    }

    public ChoosenStaffData getExtra() {
        return extra;
    }

    public void setExtra(ChoosenStaffData extra) {
        this.extra = extra;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
