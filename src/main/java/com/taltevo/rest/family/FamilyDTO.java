/*
 * Describes one family together with where it lives: city, community, address, building and
 * apartment, each as an id or a name, plus the family's own id, name and membership status. Lists
 * of these come back inside ListUserFamilyByCommunityIdResponse. Every field is a nullable wrapper
 * or string. toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.family;

import com.taltevo.util.StringHelper;

public class FamilyDTO {

    private Long cityId;

    private String cityName;

    private Long communityId;

    private String communityName;

    /**
     * addressId is the only id below the community level; the building and the apartment come only
     * as names.
     */
    private Long addressId;

    private String buildingName;

    private String apartmentName;

    private Long id;

    /**
     * Byte wrapper, so an unset status is null rather than 0. Compare it with equals, or unbox it
     * only after a null check.
     */
    private Byte membershipStatus;

    private String name;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(Byte membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
