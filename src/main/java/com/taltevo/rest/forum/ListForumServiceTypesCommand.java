/*
 * Scopes the lookup by an Integer namespace id, a Byte module type and a category id, all boxed
 * and so nullable.
 */
package com.taltevo.rest.forum;

import com.taltevo.util.StringHelper;

/**
 * Asks for the service types of a forum category.
 */
public class ListForumServiceTypesCommand {
    private Integer namespaceId;

    /**
     * Same Byte type as CheckModuleAppAdminCommand.moduleType, so ForumModuleType codes fit here.
     */
    private Byte moduleType;

    private Long categoryId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
