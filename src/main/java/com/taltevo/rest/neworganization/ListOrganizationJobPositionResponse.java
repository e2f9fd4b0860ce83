/*
 * Returns one page of OrganizationJobPositionDTO entries with the next page offset and the total
 * count. The fields are plain boxed values set by the producer, and toString gives JSON.
 */
package com.taltevo.rest.neworganization;

import com.taltevo.rest.organization.OrganizationJobPositionDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListOrganizationJobPositionResponse {

    /**
     * Boxed, so it can be null; this class enforces no relation between it, totalCount and the
     * list size.
     */
    private Integer nextPageOffset;

    private Integer totalCount;

    /**
     * Stores whatever list the producer sets, possibly null; nothing here pages or trims it.
     */
    private List<OrganizationJobPositionDTO> organizationJobPositionDTOS;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<OrganizationJobPositionDTO> getOrganizationJobPositionDTOS() {
        return organizationJobPositionDTOS;
    }

    public void setOrganizationJobPositionDTOS(List<OrganizationJobPositionDTO> organizationJobPositionDTOS) {
        this.organizationJobPositionDTOS = organizationJobPositionDTOS;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
