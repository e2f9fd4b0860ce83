/*
 * Identifies a picked user by organization, target and detail ids, with a contact name and avatar
 * for display; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * A user picked in a user field.
 */
public class PostGeneralFormValueUser {
    private Long organizationId;
    /**
     * targetId and detailId are separate Long ids; this class never links one to the other or to
     * organizationId.
     */
    private Long targetId;
    private Long detailId;
    /**
     * contactName and avatar are plain strings stored as given, not looked up from the ids.
     */
    private String contactName;
    private String avatar;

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

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
