/*
 * Paged response listing ListOrganizationMembershipDTO entries together with the anchor for
 * fetching the next page.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.discover.ItemType;

import java.util.List;

public class QueryOrganizationMembershipResponse {

    /**
     * ItemType states the list's element class, which erasure removes from the generic type at
     * runtime.
     */
    @ItemType(ListOrganizationMembershipDTO.class)
    private List<ListOrganizationMembershipDTO> listOrganizationMembershipDTOList;
    /**
     * Paging runs on a Long anchor rather than an offset or page number. What a null anchor means
     * is left to the code that fills this response.
     */
    private Long nextPageAnchor;



    public List<ListOrganizationMembershipDTO> getListOrganizationMembershipDTOList() {
        return listOrganizationMembershipDTOList;
    }

    public void setListOrganizationMembershipDTOList(List<ListOrganizationMembershipDTO> listOrganizationMembershipDTOList) {
        this.listOrganizationMembershipDTOList = listOrganizationMembershipDTOList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
