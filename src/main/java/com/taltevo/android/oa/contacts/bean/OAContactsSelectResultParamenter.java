/*
 * Bundles the values sent back after a selection. These are organization and app ids, a title, a
 * drinkType value, a request code and the list of selected entries. The title getter never returns
 * null.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.android.modual.workbench.WorkbenchHelper;

import java.util.List;

public class OAContactsSelectResultParamenter {
    /**
     * Taken from WorkbenchHelper once, per instance, at construction.
     */
    private long organizationId = WorkbenchHelper.getOrgId();//组织架构ID
    private long appId;//appId
    private String title="";//title
    /**
     * Starts at 0 unless set.
     */
    private int drinkType;
    private int requestCode;
    /**
     * Null until set.
     */
    private List<OAContactsSelected> preprocessList;//预处理列表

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

    public String getTitle() {
        // Maps null to "", so after setTitle(null) callers still get an empty string.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public List<OAContactsSelected> getPreprocessList() {
        return preprocessList;
    }

    public void setPreprocessList(List<OAContactsSelected> preprocessList) {
        this.preprocessList = preprocessList;
    }
}
