/*
 * Describes one door authorization for display: its id and status, the door name and address, the
 * grantee's organization, nickname and phone, when it was created, its validity window, a
 * description, authMethod text and authType. createTime is a java.sql.Timestamp, while the window
 * is two Long fields, so the two kinds of time need different handling.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

/**
 * A door authorization given to someone.
 */
public class DoorAuthDTO {
    private Long id;
    /**
     * status is a raw Byte. DoorAuthStatus defines only VALID with code 1, so any other value this
     * field holds has no constant in that enum.
     */
    private Byte status;
    private String doorName;
    private String address;
    private String organization;
    private String nickname;
    private String phone;
    private Timestamp createTime;
    /**
     * Either bound may be null, and this class does not order them.
     */
    private Long validFromMs;
    private Long validEndMs;
    private String description;
    /**
     * authMethod is free text and authType is a Byte; neither is checked against an enum here,
     * though DoorAuthType defines codes 0 and 1.
     */
    private String authMethod;
    private Byte authType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
