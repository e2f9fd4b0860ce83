/*
 * Provider row listed under a category, with its own id, an owner id, the id of its category and a
 * template type string. Nothing here checks that the ids exist or that the string is known.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * A service alliance provider and the request template it takes.
 */
public class ServiceAllianceDTO {
    /**
     * Boxed ids stay null when the server sends none, and Gson then leaves them out of toString.
     */
    private Long id;
    private Long ownerId;
    private Long categoryId;
    private String templateType;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
