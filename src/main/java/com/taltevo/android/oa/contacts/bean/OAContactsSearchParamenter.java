/*
 * Bundles the options passed into a contact search. These are organization and app ids, single or
 * multi-select mode, which kinds of entities to search, a selection cap, a request code, whether
 * unregistered people may be chosen, an admin flag, and two lists of items given in advance. Each
 * field has a plain getter and setter with no validation.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.android.modual.workbench.WorkbenchHelper;

import java.util.List;

public class OAContactsSearchParamenter {
    /**
     * Evaluated once per instance at construction, so later changes to the workbench organization
     * do not affect an existing parameter object.
     */
    private long organizationId = WorkbenchHelper.getOrgId();//组织架构ID
    private long appId;//appid;
    private int selectType = 1;//select type (1:单选，2：多选)
    private int searchType = 1;//1:all search;2:contact;3:department
    /**
     * Integer.MAX_VALUE means no practical cap until a smaller value is set.
     */
    private int maxSelectNum=Integer.MAX_VALUE;
    /**
     * Stays 0 unless set.
     */
    private int requestCode;
    private boolean canChooseUnSignup;//是否可以选择未注册人的
    /**
     * A primitive byte that starts at 0 and can never be null, unlike the Byte carried by
     * OAContactAdminEvent.
     */
    private byte isAdmin;//是否管理员
    /**
     * Both lists are null until set, so readers must handle null as well as empty.
     */
    private List<OAContactsSearchItem> preprocessList;//预处理列表
    private List<OAContactsSearchItem> unEditList;//预处理不可编辑列表

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int mSearchType) {
        this.searchType = mSearchType;
    }

    public List<OAContactsSearchItem> getPreprocessList() {
        return preprocessList;
    }

    public void setPreprocessList(List<OAContactsSearchItem> preprocessList) {
        this.preprocessList = preprocessList;
    }

    public List<OAContactsSearchItem> getUnEditList() {
        return unEditList;
    }

    public void setUnEditList(List<OAContactsSearchItem> unEditList) {
        this.unEditList = unEditList;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isCanChooseUnSignup() {
        return canChooseUnSignup;
    }

    public void setCanChooseUnSignup(boolean canChooseUnSignup) {
        this.canChooseUnSignup = canChooseUnSignup;
    }

    public byte getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(byte isAdmin) {
        this.isAdmin = isAdmin;
    }
}
