/*
 * A page of providers for one category, with a skip type and the anchor for the next page; a null
 * anchor ends paging.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Providers of a category; skipType 1 opens a single provider's page directly.
 */
public class ServiceAllianceListResponse {
    /**
     * Boxed Byte that this class stores and returns but never reads, so any byte or null passes
     * through.
     */
    private Byte skipType;
    /**
     * ItemType records ServiceAllianceDTO as the element class, which erasure removes from the
     * List type at run time.
     */
    @ItemType(ServiceAllianceDTO.class)
    private List<ServiceAllianceDTO> dtos;
    private Long nextPageAnchor;

    public Byte getSkipType() {
        return skipType;
    }

    public void setSkipType(Byte skipType) {
        this.skipType = skipType;
    }

    public List<ServiceAllianceDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ServiceAllianceDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
