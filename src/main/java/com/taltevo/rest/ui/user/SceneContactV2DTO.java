/*
 * Plain holder of five values with getters, setters and a JSON toString; no field is derived from
 * another, so each must be set on its own.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

/**
 * A contact (member) of an organization as the contact apis give it: the user, the member record,
 * the real name, avatar and phone.
 */
public class SceneContactV2DTO {

    /**
     * userId and detailId are separate Long ids; either may be null, and nothing here keeps them
     * consistent with each other.
     */
    private Long userId;

    private Long detailId;

    private String contactName;

    private String contactAvatar;

    /**
     * A String like the other contact fields, stored as given with no format check.
     */
    private String contactToken;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
