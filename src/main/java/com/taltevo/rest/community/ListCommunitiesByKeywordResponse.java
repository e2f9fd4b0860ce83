/*
 * Page of communities found by keyword, with the same shape as the status-filtered response: a
 * CommunityDTO list plus a next-page anchor, rendered as JSON by toString.
 */
package com.taltevo.rest.community;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <ul>
 * <li>requests: 小区列表，参考{@link com.taltevo.rest.address.CommunityDTO}</li>
 * <li>nextPageAnchor: 下一页锚点</li>
 * </ul>
 */
public class ListCommunitiesByKeywordResponse {
    private Long nextPageAnchor;

    /**
     * The element class is declared through ItemType because the List type argument is erased at
     * runtime.
     */
    @ItemType(com.taltevo.rest.address.CommunityDTO.class)
    private List<com.taltevo.rest.address.CommunityDTO> requests;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<com.taltevo.rest.address.CommunityDTO> getRequests() {
        return requests;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list change this
     * response.
     */
    public void setRequests(List<com.taltevo.rest.address.CommunityDTO> requests) {
        this.requests = requests;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
