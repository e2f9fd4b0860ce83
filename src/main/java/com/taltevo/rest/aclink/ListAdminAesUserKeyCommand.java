/*
 * Carries a Long page anchor and an Integer page size; ListAdminAesUserKeyRestResponse wraps the
 * result, a ListAesUserKeyByUserResponse.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists the keys of the user, a page at a time.
 */
public class ListAdminAesUserKeyCommand {
    private Long pageAnchor;
    /**
     * pageSize is boxed, so an unset size stays null; this class applies no default or range.
     */
    private Integer pageSize;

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
