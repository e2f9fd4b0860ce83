/*
 * A plain bean with getters and setters; its only logic is the display-name fallback. It is
 * Serializable, and AddressHelper also turns it into JSON to keep the current address in
 * preferences, so these fields make up the saved form.
 */
package com.taltevo.android.modual.address.standard;

import com.taltevo.android.utils.Utils;

import java.io.Serializable;

/**
 * One address of the user, a family or an organization, as kept in the address cache: its id, type
 * (AddressUserType), member status (GroupMemberStatus), workbench and manager flags
 * (TrueOrFalseFlag), and the JSON of its AddressUserDTO and of its community list.
 */
public class AddressModel implements Serializable {
    /**
     * Boxed and possibly null; CommunityHelper checks for null before comparing ids with equals.
     */
    private Long id;
    /**
     * Boxed, unlike the status and flags below, so an unset type stays null instead of 0.
     */
    private Byte type;
    /**
     * The raw name; getDisplayName is what screens should show.
     */
    private String name;
    private String displayName;
    /**
     * CommunityHelper compares this with the code of GroupMemberStatus.ACTIVE to prefer active
     * addresses.
     */
    private byte status;
    /**
     * Like status, these primitive bytes read as 0 when never set.
     */
    private byte workplatformFlag;
    private byte managerFlag;
    private String avatarUrl;
    private int memberCount;
    /**
     * Kept as JSON text and not parsed here; readers decode it themselves.
     */
    private String addressJson;
    /**
     * Also JSON text, not parsed here.
     */
    private String communityInfoListJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name to show; the plain name when no display name is set.
     */
    public String getDisplayName() {
        return Utils.isNullString(displayName) ? name : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public byte getWorkplatformFlag() {
        return workplatformFlag;
    }

    public void setWorkplatformFlag(byte workplatformFlag) {
        this.workplatformFlag = workplatformFlag;
    }

    public byte getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(byte managerFlag) {
        this.managerFlag = managerFlag;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
    }

    public String getCommunityInfoListJson() {
        return communityInfoListJson;
    }

    public void setCommunityInfoListJson(String communityInfoListJson) {
        this.communityInfoListJson = communityInfoListJson;
    }
}
