/*
 * Carries the details of one service module (identity, app type, parent link, path, config and
 * flags) together with its entry list and privilege categories, as a plain bean of getters and
 * setters. Setters store their arguments as given, with no checks or derived values, and toString
 * serializes the bean to JSON through StringHelper.
 */
package com.taltevo.rest.module;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.acl.ServiceModulePrivilegeCategory;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <ul>
 *     <li>id: 服务模块id</li>
 *     <li>name: 服务模块名称</li>
 *     <li>appType: 服务模块类型， 参考{@link com.taltevo.rest.module.ServiceModuleAppType}</li>
 *     <li>parentId: 父模块id</li>
 *     <li>path: 服务模块链</li>
 *     <li>instanceConfig: 服务模块实例配置</li>
 *     <li>host: host</li>
 *     <li>clientHandlerType: clientHandlerType</li>
 *     <li>multipleFlag: multipleFlag</li>
 *     <li>status: status</li>
 *     <li>enableEnterprisePayFlag: 0 不可以启用企业支付， 1 可以启用企业支付</li>
 *     <li>entryList: entryList</li>
 *     <li>categories: categories</li>
 * </ul>
 */
public class ServiceModuleDetailDTO {

    /**
     * Boxed, so it stays null until set; nothing here requires a value.
     */
    private Long id;

    private String name;

    /**
     * Raw byte code; ServiceModuleAppType.fromCode turns 0, 1 or 2 into a constant and returns
     * null for anything else.
     */
    private Byte appType;

    /**
     * Boxed Long, so a module without a parent can carry null here.
     */
    private Long parentId;

    private String path;

    private String instanceConfig;

    private String host;

    private Byte clientHandlerType;

    private Byte multipleFlag;

    private Byte status;

    private Byte enableEnterprisePayFlag;

    /**
     * The annotation repeats the element class, which the List type loses at runtime through
     * erasure.
     */
    @ItemType(ServiceModuleEntryDetailDTO.class)
    private List<ServiceModuleEntryDetailDTO> entryList;

    /**
     * As with entryList, the annotation names the element class of the list.
     */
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public List<ServiceModuleEntryDetailDTO> getEntryList() {
        return entryList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getEntryList.
     */
    public void setEntryList(List<ServiceModuleEntryDetailDTO> entryList) {
        this.entryList = entryList;
    }

    public List<ServiceModulePrivilegeCategory> getCategories() {
        return categories;
    }

    /**
     * Stores the given list reference unchanged, without copying or a null check.
     */
    public void setCategories(List<ServiceModulePrivilegeCategory> categories) {
        this.categories = categories;
    }

    /**
     * Delegates to StringHelper.toJsonString, so printing or logging the object gives a JSON
     * rendering instead of the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
