/*
 * One page of request rows plus the anchor for the next call; a caller keeps paging while
 * nextPageAnchor is non-null.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of service requests; nextPageAnchor is null after the last page.
 */
public class SearchRequestInfoResponse {
    /**
     * ItemType records the element class RequestInfoDTO, which the List type alone does not carry
     * at run time because of erasure.
     */
    @ItemType(RequestInfoDTO.class)
    private List<RequestInfoDTO> dtos;
    private Long nextPageAnchor;

    public List<RequestInfoDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<RequestInfoDTO> dtos) {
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
