/*
 * Collects everything a button firing needs into one Serializable object that screens pass as an
 * extra. ChooseAheadFlowNodeFragment copies its case, main id, version, current node and module
 * fields into a ListAheadFlowNodesCommand, while JobClassificationActivity sends the bean whole.
 * Getters and setters only store and return fields, with no checks, and toString prints the bean
 * as JSON.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.util.StringHelper;
import java.io.Serializable;

/**
 * What a fired button of a flow case needs: the case, its node and the button's settings.
 */
public class FlowCaseFireBean implements Serializable {
    /**
     * Primitive fields such as this one default to 0 when unset, while the boxed ones (flowMainId,
     * flowVersion, moduleId, currentNodeId, ownerId, referId) stay null, so callers can tell them
     * apart from 0.
     */
    private long flowCaseId;
    private Long flowMainId;
    private Integer flowVersion;
    private Long moduleId;
    private String moduleType;
    private long stepCount;
    private Long currentNodeId;
    private Long ownerId;
    private String ownerType;
    private Long referId;
    private long organizationId;
    private long buttonId;
    /**
     * FlowStepType is an enum, since ordinal() is called on it elsewhere, so it serializes by name
     * along with the bean.
     */
    private FlowStepType flowStepType;
    /**
     * needProcessor, needSubject, needSelectBranch and subjectRequiredFlag are raw byte flags;
     * their meaning is read by whoever uses the bean, and nothing here checks them.
     */
    private byte needProcessor;
    private byte needSubject;
    private String flowUserType;
    private byte needSelectBranch;
    /**
     * Primitive, so a bean without a condition node carries 0 here.
     */
    private long conditionNodeId;
    private byte subjectRequiredFlag;
    /**
     * Boxed, so null means no target node type was given, which differs from 0.
     */
    private Byte gotoNodeType;
    private String gotoNodeName;

    public long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(long flowCaseId) {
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

    public long getStepCount() {
        return stepCount;
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getReferId() {
        return referId;
    }

    public void setReferId(Long referId) {
        this.referId = referId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getButtonId() {
        return buttonId;
    }

    public void setButtonId(long buttonId) {
        this.buttonId = buttonId;
    }

    public FlowStepType getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(FlowStepType flowStepType) {
        this.flowStepType = flowStepType;
    }

    public byte getNeedProcessor() {
        return needProcessor;
    }

    public void setNeedProcessor(byte needProcessor) {
        this.needProcessor = needProcessor;
    }

    public byte getNeedSubject() {
        return needSubject;
    }

    public void setNeedSubject(byte needSubject) {
        this.needSubject = needSubject;
    }

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }

    public byte getNeedSelectBranch() {
        return needSelectBranch;
    }

    public void setNeedSelectBranch(byte needSelectBranch) {
        this.needSelectBranch = needSelectBranch;
    }

    public long getConditionNodeId() {
        return conditionNodeId;
    }

    public void setConditionNodeId(long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }

    public byte getSubjectRequiredFlag() {
        return subjectRequiredFlag;
    }

    public void setSubjectRequiredFlag(byte subjectRequiredFlag) {
        this.subjectRequiredFlag = subjectRequiredFlag;
    }

    public Byte getGotoNodeType() {
        return gotoNodeType;
    }

    public void setGotoNodeType(Byte gotoNodeType) {
        this.gotoNodeType = gotoNodeType;
    }

    public String getGotoNodeName() {
        return gotoNodeName;
    }

    public void setGotoNodeName(String gotoNodeName) {
        this.gotoNodeName = gotoNodeName;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
