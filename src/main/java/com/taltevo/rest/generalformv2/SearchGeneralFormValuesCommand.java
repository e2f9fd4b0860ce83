/*
 * Carries the filter for searching submitted values: namespace, organization, module id and type,
 * and a page size; all are nullable and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Lists the submitted values of a module's forms.
 */
public class SearchGeneralFormValuesCommand {
    /**
     * Integer, matching namespaceId in ListGeneralFormsCommand.
     */
    private Integer namespaceId;
    private Long organizationId;
    private Long moduleId;
    private String moduleType;
    /**
     * Nullable Integer; this class sets no default and no bound, so null, zero or negative values
     * pass through unchanged.
     */
    private Integer pageSize;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
