/*
 * Sits in FlowCaseDetailDTOV2.lanes and links a lane to its FlowNodeLogDTO, which in turn leads to
 * the form page router.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * One lane of a flow case's log, with the node it is at.
 */
public class FlowLaneLogDTO {
    private Integer laneLevel;
    /**
     * A Byte flag that is null when unset. When a case has several lanes, this flag and laneLevel
     * are what tell them apart.
     */
    private Byte isCurrentLane;
    private FlowNodeLogDTO currentNode;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getLaneLevel() {
        return laneLevel;
    }

    public void setLaneLevel(Integer laneLevel) {
        this.laneLevel = laneLevel;
    }

    public Byte getIsCurrentLane() {
        return isCurrentLane;
    }

    public void setIsCurrentLane(Byte isCurrentLane) {
        this.isCurrentLane = isCurrentLane;
    }

    public FlowNodeLogDTO getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(FlowNodeLogDTO currentNode) {
        this.currentNode = currentNode;
    }
}
