/*
 * Returns the candidate shifts as a list of ExchangeTargetDTO, in answer to
 * ListPunchScheduleExchangeBackDateCommand.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The shifts an exchanged shift can be given back with.
 */
public class ListPunchScheduleExchangeBackDateResponse {
    /**
     * Names ExchangeTargetDTO as the element class, which erasure hides from reflection on the
     * List.
     */
    @ItemType(ExchangeTargetDTO.class)
    private List<ExchangeTargetDTO> targets;

    public List<ExchangeTargetDTO> getTargets() {
        return targets;
    }

    public void setTargets(List<ExchangeTargetDTO> targets) {
        this.targets = targets;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
