/*
 * Wraps a list of ApartmentBriefInfoDTO entries under the apartments field and renders itself
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.address;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListApartmentsByMultiStatusResponse {

    @ItemType(ApartmentBriefInfoDTO.class)
    private List<ApartmentBriefInfoDTO> apartments;

    public List<ApartmentBriefInfoDTO> getApartments() {
        return apartments;
    }

    public void setApartments(List<ApartmentBriefInfoDTO> apartments) {
        this.apartments = apartments;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
