/*
 * Holds a filled-in service application as plain fields, each set and read through its own
 * accessor, and renders them as JSON in toString; no setter checks its value or ties one field to
 * another.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;
import java.util.List;

/**
 * A filled-in service application: the form values (requestJson) of a template, for a service of a category, with its attachments.
 */
public class AddCustomRequestCommand {
    private String templateType;
    /**
     * ownerType and ownerId are read as a pair naming the owner; setting only one leaves the other
     * null.
     */
    private String ownerType;
    private Long ownerId;
    /**
     * A Long kept apart from categoryId; both may be null.
     */
    private Long type;
    private Long categoryId;
    private Long creatorOrganizationId;
    private Long serviceAllianceId;
    /**
     * Kept as raw text; its JSON shape is not parsed or validated by this class.
     */
    private String requestJson;
    /**
     * The setter stores the given list itself and the getter returns it, so later changes by
     * either side show through; a null list is accepted.
     */
    private List<RequestAttachmentsDTO> attachments;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCreatorOrganizationId() {
        return creatorOrganizationId;
    }

    public void setCreatorOrganizationId(Long creatorOrganizationId) {
        this.creatorOrganizationId = creatorOrganizationId;
    }

    public Long getServiceAllianceId() {
        return serviceAllianceId;
    }

    public void setServiceAllianceId(Long serviceAllianceId) {
        this.serviceAllianceId = serviceAllianceId;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public List<RequestAttachmentsDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<RequestAttachmentsDTO> attachments) {
        this.attachments = attachments;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
