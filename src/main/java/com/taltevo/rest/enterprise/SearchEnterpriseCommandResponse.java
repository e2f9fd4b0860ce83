/*
 * One page of EnterpriseDTO results plus the anchor that a following SearchEnterpriseCommand
 * passes back.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class SearchEnterpriseCommandResponse {

    /**
     * Names EnterpriseDTO as the element class, since erasure leaves only List at runtime.
     */
    @ItemType(EnterpriseDTO.class)
    private List<EnterpriseDTO> enterprises;

    /**
     * There is no page size field, so the anchor alone carries the paging state back to the
     * caller.
     */
    private Long nextPageAnchor;

    public List<EnterpriseDTO> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<EnterpriseDTO> enterprises) {
        this.enterprises = enterprises;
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
