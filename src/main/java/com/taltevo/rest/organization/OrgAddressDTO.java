/*
 * Plain data holder for one address: a Long addressId plus building and apartment names as
 * strings. Each field is nullable and set independently of the others, and toString renders the
 * object through StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

public class OrgAddressDTO {

    private Long addressId;

    private String buildingName;

    private String apartmentName;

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
