/*
 * Request bean naming a template to delete by templateId within an organization. It has only
 * accessors and a toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * Deletes a meeting template.
 */
public class DeleteMeetingTemplateCommand {
    private Long organizationId;
    /**
     * This is the same id that GetMeetingTemplateCommand takes;
     * CreateOrUpdateMeetingTemplateCommand calls it id.
     */
    private Long templateId;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}
