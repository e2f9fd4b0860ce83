/*
 * Category node of a tree: parentId links a category to its parent, and is the same kind of id
 * that ListServiceAllianceCategoriesCommand sends to list children.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * A service alliance category; displayMode tells how its providers are listed.
 */
public class ServiceAllianceCategoryDTO {
    private Long id;
    private Long parentId;
    private String name;
    /**
     * Boxed Byte, so null means no display mode was given; this class does not interpret the
     * values.
     */
    private Byte displayMode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(Byte displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
