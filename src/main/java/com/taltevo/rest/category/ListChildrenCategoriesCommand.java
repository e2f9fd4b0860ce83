/*
 * Bean of a single boxed parentId, serialized via StringHelper.toJsonString.
 */
package com.taltevo.rest.category;

import com.taltevo.util.StringHelper;

/**
 * Lists the categories under a parent category (0: the top level).
 */
public class ListChildrenCategoriesCommand {
    /**
     * Null and 0 are distinct values here; no default is filled in.
     */
    private Long parentId;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
