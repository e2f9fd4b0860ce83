/*
 * Request for topic query filters, identified by a filterType string and a sceneToken; both are
 * free text, checked against nothing here, and toString renders them as JSON.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.util.StringHelper;

public class GetTopicQueryFilterCommand {

    private String filterType;

    private String sceneToken;

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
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
