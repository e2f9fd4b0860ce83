/*
 * Request command carrying only a parent id, printed as JSON by toString.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * Lists the service alliance categories under a parent.
 */
public class ListServiceAllianceCategoriesCommand {
    private Long parentId;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // Gson leaves a null parentId out, so an unset command prints as {}.
        return StringHelper.toJsonString(this);
    }
}
