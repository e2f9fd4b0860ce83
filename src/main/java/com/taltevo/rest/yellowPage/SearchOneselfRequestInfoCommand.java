/*
 * Paging command of three boxed fields; the anchor to send is the nextPageAnchor of the previous
 * SearchRequestInfoResponse.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * Pages through the user's own service requests; pageAnchor is null for the first page.
 */
public class SearchOneselfRequestInfoCommand {
    private Long type;
    private Long pageAnchor;
    /**
     * Boxed, so an unset size stays null and is left out of both the JSON and the toStringMap
     * form, rather than being sent as 0.
     */
    private Integer pageSize;

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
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
