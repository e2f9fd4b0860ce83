/*
 * Describes what pressing one button does and what the client must collect first: the step it
 * fires, where it routes, and whether a processor, a subject or a branch choice is needed. Button
 * lists arrive in FlowCaseDetailDTOV2.allButtons. The Long id pairs with the buttonId that
 * FlowFireButtonCommand carries.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * A button of the current flow node: the step it fires (flowStepType, a FlowStepType code) and what that step needs from the user.
 */
public class FlowButtonDTO {
    private Long id;
    private String buttonName;
    /**
     * Resolve it with FlowStepType.fromCode: approve_step gives APPROVE_STEP, ordinal 2. An
     * unknown or null string gives null, so check the result before switching on it.
     */
    private String flowStepType;
    private Byte formRouteType;
    private Byte gotoNodeType;
    private String gotoNodeName;
    private Long conditionNodeId;
    /**
     * The need flags are Byte wrappers with no fixed values in this class. A null flag must be
     * checked before unboxing, or it throws NullPointerException.
     */
    private Byte needProcessor;
    private Byte needSubject;
    private Byte needSelectBranch;
    private Byte subjectRequiredFlag;
    /**
     * An opaque string that this class only stores and returns.
     */
    private String param;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(String flowStepType) {
        this.flowStepType = flowStepType;
    }

    public Byte getFormRouteType() {
        return formRouteType;
    }

    public void setFormRouteType(Byte formRouteType) {
        this.formRouteType = formRouteType;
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

    public Long getConditionNodeId() {
        return conditionNodeId;
    }

    public void setConditionNodeId(Long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }

    public Byte getNeedProcessor() {
        return needProcessor;
    }

    public void setNeedProcessor(Byte needProcessor) {
        this.needProcessor = needProcessor;
    }

    public Byte getNeedSubject() {
        return needSubject;
    }

    public void setNeedSubject(Byte needSubject) {
        this.needSubject = needSubject;
    }

    public Byte getNeedSelectBranch() {
        return needSelectBranch;
    }

    public void setNeedSelectBranch(Byte needSelectBranch) {
        this.needSelectBranch = needSelectBranch;
    }

    public Byte getSubjectRequiredFlag() {
        return subjectRequiredFlag;
    }

    public void setSubjectRequiredFlag(Byte subjectRequiredFlag) {
        this.subjectRequiredFlag = subjectRequiredFlag;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
