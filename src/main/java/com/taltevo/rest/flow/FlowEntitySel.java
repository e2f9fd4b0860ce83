/*
 * Pairs a Long entity id with the kind of entity as a string code; a list of these fills
 * FlowFireButtonCommand.entitySel. Both fields are nullable and unchecked.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * One chosen entity (user, manager or position) sent with a fired button.
 */
public class FlowEntitySel {
    private Long entityId;
    private String flowEntityType;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
