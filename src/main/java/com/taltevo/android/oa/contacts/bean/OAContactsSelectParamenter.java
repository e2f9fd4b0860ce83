/*
 * Bundles the options for opening a contact selection screen. These are organization and app ids,
 * single or multi-select mode, a selection cap, a request code, a title, whether unregistered
 * people may be chosen, and a list of OAContactsSelected entries given in advance. Access is
 * through plain getters and setters with no checks.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.android.modual.workbench.WorkbenchHelper;

import java.util.List;

public class OAContactsSelectParamenter {
    /**
     * Read from WorkbenchHelper once, when this object is built.
     */
    private long organizationId = WorkbenchHelper.getOrgId();//组织架构ID
    private long appId;//appid;
    private int selectType = 1;//select type (1:单选，2：多选)
    /**
     * Integer.MAX_VALUE leaves the count uncapped until set.
     */
    private int maxSelectNum=Integer.MAX_VALUE;
    private int requestCode;
    /**
     * Null by default. Unlike the result parameter, the getter passes null through.
     */
    private String title;//标题
    private boolean canChooseUnSignup;//是否可以选择未注册人的
    /**
     * Null until set, so callers must handle null, not only an empty list.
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

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public List<OAContactsSelected> getPreprocessList() {
        return preprocessList;
    }

    public void setPreprocessList(List<OAContactsSelected> preprocessList) {
        this.preprocessList = preprocessList;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
