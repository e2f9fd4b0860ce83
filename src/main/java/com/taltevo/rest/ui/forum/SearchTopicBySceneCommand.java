/*
 * Request for a topic search made of the text to look for, a paging anchor, a search flag and the
 * scene token, serialized to JSON by toString.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.util.StringHelper;

public class SearchTopicBySceneCommand {

    private String queryString;

    /**
     * A Long, so null means no anchor was given; callers must check before unboxing.
     */
    private Long pageAnchor;

    /**
     * An Integer with no range check; null is allowed.
     */
    private Integer searchFlag;

    private String sceneToken;

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(Integer searchFlag) {
        this.searchFlag = searchFlag;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
