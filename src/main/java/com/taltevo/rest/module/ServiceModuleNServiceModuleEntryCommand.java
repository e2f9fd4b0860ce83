/*
 * Holds a module's identity, app type, parent id, config, flags, entry list and privilege
 * categories as a plain mutable bean, where setters store values unchanged and toString gives
 * JSON. Unlike ServiceModuleDetailDTO it has no path field, and its entries are
 * ServiceModuleEntryCommand objects.
 */
package com.taltevo.rest.module;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.acl.ServiceModulePrivilegeCategory;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ServiceModuleNServiceModuleEntryCommand {

    private Long id;

    private String name;

    /**
     * Byte code as read by ServiceModuleAppType.fromCode, e.g. 0 gives OA.
     */
    private Byte appType;

    private Long parentId;

    private String instanceConfig;

    private String host;

    private Byte clientHandlerType;

    private Byte multipleFlag;

    private Byte status;

    private Byte enableEnterprisePayFlag;

    /**
     * The annotation records ServiceModuleEntryCommand as the element class, which the erased List
     * type does not carry at runtime.
     */
    @ItemType(ServiceModuleEntryCommand.class)
    private List<ServiceModuleEntryCommand> entryList;

    @ItemType(ServiceModulePrivilegeCategory.class)
    private List<ServiceModulePrivilegeCategory> categories;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getAppType() {
        return appType;
    }

    public void setAppType(Byte appType) {
        this.appType = appType;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(String instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Byte getClientHandlerType() {
        return clientHandlerType;
    }

    public void setClientHandlerType(Byte clientHandlerType) {
        this.clientHandlerType = clientHandlerType;
    }

    public Byte getMultipleFlag() {
        return multipleFlag;
    }

    public void setMultipleFlag(Byte multipleFlag) {
        this.multipleFlag = multipleFlag;
    }

    public Byte getEnableEnterprisePayFlag() { return enableEnterprisePayFlag; }

    public void setEnableEnterprisePayFlag(Byte enableEnterprisePayFlag) { this.enableEnterprisePayFlag = enableEnterprisePayFlag; }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public List<ServiceModuleEntryCommand> getEntryList() {
        return entryList;
    }

    /**
     * Stores the caller's list reference itself, so the caller and this object share one list.
     */
    public void setEntryList(List<ServiceModuleEntryCommand> entryList) {
        this.entryList = entryList;
    }

    public List<ServiceModulePrivilegeCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ServiceModulePrivilegeCategory> categories) {
        this.categories = categories;
    }

    /**
     * Serializes through StringHelper.toJsonString instead of the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
