/*
 * One page of communities selected by status: a list of CommunityDTO entries and a next-page
 * anchor, with toString giving JSON through StringHelper.
 */
package com.taltevo.rest.community;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 *  <ul>
 *  <li>requests: 小区列表</li>
 *  <li>nextPageAnchor：下一页锚点</li>
 *  </ul>
 */
public class ListCommunitesByStatusCommandResponse {
    private Long nextPageAnchor;
    
    /**
     * ItemType records the element class, which generic erasure hides at runtime.
     */
    @ItemType(com.taltevo.rest.address.CommunityDTO.class)
    private List<com.taltevo.rest.address.CommunityDTO> requests;
    
    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<com.taltevo.rest.address.CommunityDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<com.taltevo.rest.address.CommunityDTO> requests) {
        this.requests = requests;
    }
    
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
