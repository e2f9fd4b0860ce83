/*
 * Sits under FlowLaneLogDTO.currentNode and holds the current-node flag plus two form holders, and
 * formRelationType selects one of them.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * The log of a flow node; formRelationType 1 takes the page from formDirectRelation, 2 from formConfigDTO.
 */
public class FlowNodeLogDTO {
    private Byte isCurrentNode;
    /**
     * With formRelationType 2 the router is getFormConfigDTO().getFormRouter(). The holder read
     * for the given type may itself be null, so check it before taking formRouter. isCurrentNode
     * is a Byte flag that is null when unset.
     */
    private Byte formRelationType;
    private FlowFormDirectRelationDTO formDirectRelation;
    private FlowFormConfigDTO formConfigDTO;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getIsCurrentNode() {
        return isCurrentNode;
    }

    public void setIsCurrentNode(Byte isCurrentNode) {
        this.isCurrentNode = isCurrentNode;
    }

    public Byte getFormRelationType() {
        return formRelationType;
    }

    public void setFormRelationType(Byte formRelationType) {
        this.formRelationType = formRelationType;
    }

    public FlowFormDirectRelationDTO getFormDirectRelation() {
        return formDirectRelation;
    }

    public void setFormDirectRelation(FlowFormDirectRelationDTO formDirectRelation) {
        this.formDirectRelation = formDirectRelation;
    }

    public FlowFormConfigDTO getFormConfigDTO() {
        return formConfigDTO;
    }

    public void setFormConfigDTO(FlowFormConfigDTO formConfigDTO) {
        this.formConfigDTO = formConfigDTO;
    }
}
