/*
 * Serves as one row model for a mixed contacts list. It holds a type code and separate slots for a
 * department, label, member, department title and index letter, plus flags for selection, label
 * folding and dividers. Nothing links the type to the filled slot. There is only the default
 * constructor, so callers set the type and fill the matching field through setters, and getters
 * for the other slots return null.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

public class OAContactsMultipleItem {
    /**
     * Row kinds stored in type. The values 1 to 7 are distinct, and a new instance has type 0,
     * which matches none of them, until setType is called.
     */
    public static final int ITEM_TYPE_DEPARTMENT = 1;
    public static final int ITEM_TYPE_CONTACT = 2;
    public static final int ITEM_TYPE_DEPARTMENT_TITLE = 3;
    public static final int ITEM_TYPE_TAG = 4;
    public static final int ITEM_TYPE_LETTER_STR = 5;
    public static final int ITEM_TYPE_ALL_SELECTE = 6;
    public static final int ITEM_TYPE_QUIT_SELECTE = 7;
    //label type;
    public static final int LABEL_TYPE_NORMAL = 0;
    /**
     * Values for labelType. LABEL_TYPE_NORMAL (0) is also the field's initial value, so labels use
     * the normal state unless set otherwise.
     */
    public static final int LABEL_TYPE_SHOW_MORE = 1;
    public static final int LABEL_TYPE_HIDE = 2;
    private int type;
    /**
     * Only one of these slots is expected to be meaningful for a given type. The class does not
     * check this, so a setter can leave stale data in another slot.
     */
    private OrganizationDTO organizationDTO;
    private LabelDTO labelDTO;
    private OrganizationMemberDetailDTO contactDTO;
    private OADepartmentTitle departmentTitle;
    private boolean isMyDepartment;//是否是我的部门
    private String letterStr;//字母列表的类型
    /**
     * No constants for this status are defined in this class; it starts at 0.
     */
    private int selectStatus;//选择的状态
    private int labelType = LABEL_TYPE_NORMAL;//标签类型（0:正常展示，1：更多，2：收起）
    /**
     * False by default, so the divider is hidden only after setHideDivide(true).
     */
    private boolean hideDivide;//隐藏分割线

    public boolean isMyDepartment() {
        return isMyDepartment;
    }

    public void setMyDepartment(boolean myDepartment) {
        isMyDepartment = myDepartment;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public LabelDTO getLabelDTO() {
        return labelDTO;
    }

    public void setLabelDTO(LabelDTO labelDTO) {
        this.labelDTO = labelDTO;
    }

    public OrganizationMemberDetailDTO getContactDTO() {
        return contactDTO;
    }

    public void setContactDTO(OrganizationMemberDetailDTO contactDTO) {
        this.contactDTO = contactDTO;
    }

    public OADepartmentTitle getDepartmentTitle() {
        return departmentTitle;
    }

    public void setDepartmentTitle(OADepartmentTitle departmentTitle) {
        this.departmentTitle = departmentTitle;
    }

    public String getLetterStr() {
        return letterStr;
    }

    public void setLetterStr(String letterStr) {
        this.letterStr = letterStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHideDivide() {
        return hideDivide;
    }

    public void setHideDivide(boolean hideDivide) {
        this.hideDivide = hideDivide;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
}
