/*
 * Holds the paging request for a comment list: the owner token, an anchor and a page size, all
 * boxed so any of them may be left null.
 */
package com.taltevo.rest.comment;

import com.taltevo.util.StringHelper;

/**
 * Asks for a page of the comments of what ownerToken names.
 */
public class ListCommentsCommand {
    private String ownerToken;

    /**
     * To continue a listing, set this to the nextPageAnchor returned with the previous
     * ListCommentsResponse.
     */
    private Long pageAnchor;

    private Integer pageSize;

    public String getOwnerToken() {
        return ownerToken;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
