/*
 * Carries the meta data of a request to join an enterprise. It holds the resource asked for, the
 * requesting user's id, nickname and avatar URL, the request text, and the contact name,
 * description, phone number, region code, gender and enterprise manage flag. All fields are boxed
 * or strings, so each may be null when not sent. toString renders the object as JSON.
 */
package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * Meta object of a request to join an enterprise: who asks and for what.
 */
public class QuestionMetaObject {
    /**
     * The id of the resource the request is about; this class does not fix what kind of resource
     * it is.
     */
    private Long resourceId;

    /**
     * The requesting user's id; the nickname and avatar URL below describe the same user.
     */
    private Long requestorUid;

    private String requestorNickName;

    private String requestorAvatarUrl;

    private String requestInfo;

    private String contactName;

    private String contactDescription;

    /**
     * Held as a String, so leading zeros and a leading plus sign are kept as sent.
     */
    private String phoneNo;

    /**
     * Kept apart from phoneNo as an Integer, so the phone number string carries no region prefix
     * of its own here.
     */
    private Integer regionCode;

    /**
     * A Byte code; this class defines no names for its values.
     */
    private Byte gender;

    /**
     * A Byte flag; no values for it are named in this class.
     */
    private Byte enterpriseManageFlag;

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getRequestorUid() {
        return requestorUid;
    }

    public void setRequestorUid(Long requestorUid) {
        this.requestorUid = requestorUid;
    }

    public String getRequestorNickName() {
        return requestorNickName;
    }

    public void setRequestorNickName(String requestorNickName) {
        this.requestorNickName = requestorNickName;
    }

    public String getRequestorAvatarUrl() {
        return requestorAvatarUrl;
    }

    public void setRequestorAvatarUrl(String requestorAvatarUrl) {
        this.requestorAvatarUrl = requestorAvatarUrl;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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

    public Byte getEnterpriseManageFlag() {
        return enterpriseManageFlag;
    }

    public void setEnterpriseManageFlag(Byte enterpriseManageFlag) {
        this.enterpriseManageFlag = enterpriseManageFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
