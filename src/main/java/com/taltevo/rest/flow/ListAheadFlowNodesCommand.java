/*
 * Identifies the case and the point in it from which earlier nodes are listed: the flow definition
 * by main id and version, the current node, and the owning module by id and type. All six are
 * boxed values with plain accessors, so any may be null when left unset.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * Lists the nodes before the current node of a flow case, to which a reject may go back.
 */
public class ListAheadFlowNodesCommand {
    private Long flowCaseId;
    private Long flowMainId;
    private Integer flowVersion;
    /**
     * The node whose earlier nodes are listed; only its id is sent, not the node itself.
     */
    private Long currentNodeId;
    private Long moduleId;
    /**
     * String here, unlike the Byte moduleType of the forum commands, so the two cannot be assigned
     * to each other.
     */
    private String moduleType;

    /**
     * Renders the command through StringHelper.toJsonString instead of building the text by hand.
     */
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

    public Long getFlowMainId() {
        return flowMainId;
    }

    public void setFlowMainId(Long flowMainId) {
        this.flowMainId = flowMainId;
    }

    public Integer getFlowVersion() {
        return flowVersion;
    }

    public void setFlowVersion(Integer flowVersion) {
        this.flowVersion = flowVersion;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
