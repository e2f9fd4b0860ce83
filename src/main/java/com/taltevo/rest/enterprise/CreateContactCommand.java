/*
 * Collects the fields for adding one contact to an organization. Every field is a boxed or
 * reference type with no validation, so any of them may arrive null.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.util.StringHelper;

/**
 * A contact that an organization's manager adds: name, phone (the contact token), its region code
 * and gender.
 */
public class CreateContactCommand {

    private Long organizationId;

    private String contactName;

    /**
     * Kept as a String so that leading zeros and symbols survive, while regionCode travels
     * separately as an Integer.
     */
    private String contactToken;

    private Integer regionCode;

    /**
     * A raw Byte code, and no enum here fixes which value means which gender.
     */
    private Byte gender;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
