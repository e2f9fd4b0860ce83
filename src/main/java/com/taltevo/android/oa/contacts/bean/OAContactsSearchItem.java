/*
 * Models one row of contact search results. The constructor that builds it decides whether it is a
 * section title, a department or a member, and also sets itemType. The row also stores a selection
 * status, a single or multi-select mode and a divider flag. Equality compares department ids or
 * member detail ids, so a search hit can match the same entity in another list. It falls back to
 * object identity whenever no id comparison applies.
 */
package com.taltevo.android.oa.contacts.bean;

import androidx.annotation.Nullable;

import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

public class OAContactsSearchItem {
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_DEPARTMENT = 2;
    public static final int ITEM_TYPE_CONTACT = 3;
    private int itemType;
    private int selectStatus;//选择的状态
    /**
     * Defaults to 2 (multi-select), unlike the parameter objects, which default to 1.
     */
    private int selectType=2;//select type,单选或者多选(1:单选，2：多选)
    private boolean hideDivide;
    private String name;//搜索的title
    private OrganizationDTO organizationDTO;
    private OrganizationMemberDetailDTO contactDTO;

    /**
     * A member row. organizationDTO and name stay null.
     */
    public OAContactsSearchItem(OrganizationMemberDetailDTO mContactDTO) {
        this.contactDTO = mContactDTO;
        itemType = ITEM_TYPE_CONTACT;
    }

    /**
     * A department row. contactDTO and name stay null.
     */
    public OAContactsSearchItem(OrganizationDTO mOrganizationDTO) {
        this.organizationDTO = mOrganizationDTO;
        itemType = ITEM_TYPE_DEPARTMENT;
    }

    /**
     * A title row that holds only the heading text.
     */
    public OAContactsSearchItem(String mName) {
        this.name = mName;
        itemType = ITEM_TYPE_TITLE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public OrganizationMemberDetailDTO getContactDTO() {
        return contactDTO;
    }

    public void setContactDTO(OrganizationMemberDetailDTO contactDTO) {
        this.contactDTO = contactDTO;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The branch is picked by the other item's type; this item's own type is not checked. A
        // department branch compares organization ids, and a contact branch compares detail ids.
        // For example, if the other item is a contact and this item holds no contactDTO, only
        // identity decides.
        if (obj instanceof OAContactsSearchItem) {
            OAContactsSearchItem otherItem = (OAContactsSearchItem) obj;
            int otherType = otherItem.getItemType();
            OrganizationDTO newDTO = otherItem.getOrganizationDTO();
            OrganizationMemberDetailDTO newCntactDTO = otherItem.getContactDTO();
            if (ITEM_TYPE_DEPARTMENT == otherType) {
                if (organizationDTO != null && newDTO != null) {
                    Long newId = newDTO.getId();
                    Long oldId = organizationDTO.getId();
                    // If the other side's id is null the result is false, even when both ids are
                    // null.
                    return newId != null && newId.equals(oldId);
                }
            } else if (ITEM_TYPE_CONTACT == otherType) {
                if (contactDTO != null && newCntactDTO != null) {
                    Long newId = newCntactDTO.getDetailId();
                    Long oldId = contactDTO.getDetailId();
                    return newId != null && newId.equals(oldId);
                }
            }
        }
        // Title rows, non-matching objects and cases with a null DTO reach here, where only the
        // same instance compares equal.
        return super.equals(obj);
    }
}
