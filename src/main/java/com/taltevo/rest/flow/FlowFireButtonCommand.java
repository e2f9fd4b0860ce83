/*
 * Request body sent when a user presses a button of a flow case. It names the case, the button and
 * the step count, and carries whatever that button asked for. This class checks none of the
 * remark, image, processor, entity or next-node fields, so any of them may be null. toString
 * renders the command through StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Fires a button of a flow case: the remark, images, chosen processor or entities and, for a reject, the node to go back to.
 */
public class FlowFireButtonCommand {
    private Long flowCaseId;
    private Long buttonId;
    /**
     * Same name and Long type as FlowCaseDetailDTOV2.stepCount, so the value read from the detail
     * can be sent back unchanged.
     */
    private Long stepCount;
    private String title;
    private String content;
    private List<String> images;
    /**
     * entityId and flowEntityType name one entity, with a FlowEntityType code such as flow_user,
     * while entitySel carries several FlowEntitySel entries. Either form may be left null.
     */
    private Long entityId;
    private String flowEntityType;
    @ItemType(FlowEntitySel.class)
    private List<FlowEntitySel> entitySel;
    /**
     * nextNodeId and nextNodeLevel line up with the id and nodeLevel of a FlowNodeDTO.
     */
    private Long nextNodeId;
    private Integer nextNodeLevel;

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

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public List<FlowEntitySel> getEntitySel() {
        return entitySel;
    }

    public void setEntitySel(List<FlowEntitySel> entitySel) {
        this.entitySel = entitySel;
    }

    public Long getNextNodeId() {
        return nextNodeId;
    }

    public void setNextNodeId(Long nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public Integer getNextNodeLevel() {
        return nextNodeLevel;
    }

    public void setNextNodeLevel(Integer nextNodeLevel) {
        this.nextNodeLevel = nextNodeLevel;
    }
}
