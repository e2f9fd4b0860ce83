/*
 * Describes one door as returned to clients: its identity and text (id, name, displayName,
 * description, address), its map position, a localAesKey string, its AclinkServerDTO, the names of
 * the organization, community, building and floor it belongs to, and the limits that apply to
 * grants on it. All fields are boxed or references and default to null, with plain accessors and
 * no derived values, so a reader must treat each one as possibly absent. server is held by
 * reference and shared with whoever set it.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A door with its owner, place and authorization limits.
 */
public class DoorAccessDTO {
    private Long id;
    private String name;
    private String displayName;
    private String description;
    private String address;
    /**
     * latitude and longitude are Double, so null is distinct from 0.0, which would be a real point
     * on the map.
     */
    private Double latitude;
    private Double longitude;
    private String localAesKey;
    private AclinkServerDTO server;
    private String organizationName;
    private String communityName;
    private String buildingName;
    private String floorName;
    private Byte communalLevel;
    /**
     * maxDuration and maxCount are Integer caps; null is not the same as zero, and this class does
     * not enforce either cap against any grant.
     */
    private Integer maxDuration;
    private Integer maxCount;
    /**
     * The accessor names getDefualtInvalidDuration and setDefualtInvalidDuration keep this
     * spelling, so renaming them changes the API that callers use.
     */
    private Integer defualtInvalidDuration;
    /**
     * enableAmount and enableDuration are Byte rather than Boolean, so each can hold any of 256
     * values or null; this class gives no meaning to any of them.
     */
    private Byte enableAmount;
    private Byte enableDuration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getLocalAesKey() {
        return localAesKey;
    }

    public void setLocalAesKey(String localAesKey) {
        this.localAesKey = localAesKey;
    }

    public AclinkServerDTO getServer() {
        return server;
    }

    public void setServer(AclinkServerDTO server) {
        this.server = server;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public Byte getCommunalLevel() {
        return communalLevel;
    }

    public void setCommunalLevel(Byte communalLevel) {
        this.communalLevel = communalLevel;
    }

    public Integer getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(Integer maxDuration) {
        this.maxDuration = maxDuration;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Integer getDefualtInvalidDuration() {
        return defualtInvalidDuration;
    }

    public void setDefualtInvalidDuration(Integer defualtInvalidDuration) {
        this.defualtInvalidDuration = defualtInvalidDuration;
    }

    public Byte getEnableAmount() {
        return enableAmount;
    }

    public void setEnableAmount(Byte enableAmount) {
        this.enableAmount = enableAmount;
    }

    public Byte getEnableDuration() {
        return enableDuration;
    }

    public void setEnableDuration(Byte enableDuration) {
        this.enableDuration = enableDuration;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
