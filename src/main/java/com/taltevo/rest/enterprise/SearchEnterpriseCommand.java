/*
 * Requests a page of enterprises that match a keyword within a namespace, continuing from
 * pageAnchor. Each field is boxed, so any of them may be null.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.util.StringHelper;

public class SearchEnterpriseCommand {

    private String keyword;

    /**
     * Set this to the nextPageAnchor from the previous SearchEnterpriseCommandResponse to fetch
     * the following page.
     */
    private Long pageAnchor;

    private Integer namespaceId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
