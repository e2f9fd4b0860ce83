/*
 * Paired with FindRentalSitesCommand: rentalSites is the current page, and nextPageAnchor goes
 * back as that command's anchor to fetch the next page. communityList, rentalTypeList and
 * peopleSpecList feed the command's communityId, rentalType and peopleSpec filters.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of rental sites with the filters they can be narrowed by; nextPageAnchor is null after
 * the last page.
 */
public class FindRentalSitesCommandResponse {
    /**
     * The ItemType annotation repeats the list's element class, so keep it equal to the type
     * argument whenever either one changes.
     */
    @ItemType(RentalSiteDTO.class)
    private List<RentalSiteDTO> rentalSites;
    private Long nextPageAnchor;
    @ItemType(CommunityDTO.class)
    private List<CommunityDTO> communityList;
    /**
     * Raw RentalType codes, which a client maps through RentalType.fromCode; a 3 would map to
     * null.
     */
    private List<Byte> rentalTypeList;
    private List<Integer> peopleSpecList;

    public List<RentalSiteDTO> getRentalSites() {
        return rentalSites;
    }

    public void setRentalSites(List<RentalSiteDTO> rentalSites) {
        this.rentalSites = rentalSites;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<CommunityDTO> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityDTO> communityList) {
        this.communityList = communityList;
    }

    public List<Byte> getRentalTypeList() {
        return rentalTypeList;
    }

    public void setRentalTypeList(List<Byte> rentalTypeList) {
        this.rentalTypeList = rentalTypeList;
    }

    public List<Integer> getPeopleSpecList() {
        return peopleSpecList;
    }

    public void setPeopleSpecList(List<Integer> peopleSpecList) {
        this.peopleSpecList = peopleSpecList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
