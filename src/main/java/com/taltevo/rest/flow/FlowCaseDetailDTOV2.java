/*
 * Carries what a client needs to show and act on one flow case: ids of the flow, module, owner and
 * applicant; the title, content and status; and three nested parts. Each FlowLaneLogDTO in lanes
 * holds a FlowNodeLogDTO whose formRelationType picks the holder of the form router. allButtons
 * lists the FlowButtonDTO choices that a FlowFireButtonCommand can fire. supervisor holds a
 * FlowCaseSupervisorDTO. Every field is a nullable wrapper, list or object, and toString hands the
 * whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.sql.Timestamp;
import java.util.List;

/**
 * The detail of a flow case: its lanes, the buttons the user may press and its supervisors.
 */
public class FlowCaseDetailDTOV2 {
    private Long id;
    private Long flowMainId;
    private Integer flowVersion;
    private Long currentNodeId;
    /**
     * Same name and Long type as the stepCount of FlowFireButtonCommand, where it is sent back
     * alongside the button.
     */
    private Long stepCount;
    private Long moduleId;
    private String moduleType;
    private String moduleName;
    private Long ownerId;
    private String ownerType;
    private Long referId;
    private Long organizationId;
    private Long applyUserId;
    private String title;
    private String content;
    /**
     * Compare it with FlowCaseStatus codes through getCode(); for example, a status of 3 equals
     * ABSORTED.getCode(). Check for null first, since unboxing null throws NullPointerException.
     */
    private Byte status;
    /**
     * A java.sql.Timestamp, while MomentDTO keeps its createTime as a Long.
     */
    private Timestamp createTime;
    /**
     * Each lane reaches its node through currentNode. The lane flag isCurrentLane and the node
     * flag isCurrentNode are Bytes and are null when unset.
     */
    @ItemType(FlowLaneLogDTO.class)
    private List<FlowLaneLogDTO> lanes;
    /**
     * May be empty or null, in which case this detail offers no button to fire.
     */
    @ItemType(FlowButtonDTO.class)
    private List<FlowButtonDTO> allButtons;
    private FlowCaseSupervisorDTO supervisor;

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

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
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

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public List<FlowLaneLogDTO> getLanes() {
        return lanes;
    }

    public void setLanes(List<FlowLaneLogDTO> lanes) {
        this.lanes = lanes;
    }

    public List<FlowButtonDTO> getAllButtons() {
        return allButtons;
    }

    public void setAllButtons(List<FlowButtonDTO> allButtons) {
        this.allButtons = allButtons;
    }

    public FlowCaseSupervisorDTO getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(FlowCaseSupervisorDTO supervisor) {
        this.supervisor = supervisor;
    }
}
