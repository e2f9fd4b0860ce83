/*
 * Wraps an OrganizationDTO as a row in a department picker, with a type telling the user's own
 * department from other organizations and an integer selection status. Equality follows the
 * wrapped organization's id, so a new wrapper can match an existing one in list lookups such as
 * contains or indexOf.
 */
package com.taltevo.android.oa.contacts.bean;

import androidx.annotation.Nullable;

import com.taltevo.rest.organization.OrganizationDTO;

public class OAContactsDepartmentSelectItem {
    public static final int ITEM_TYPE_MY_DEPARTMENT = 1;
    public static final int ITEM_TYPE_ORGANIZATION = 2;
    private int type;//1：我的部门，2：下级部门
    private OrganizationDTO organizationDTO;
    /**
     * Plain int with no constants defined here; starts at 0 until setSelectedStatus is called.
     */
    private int selectedStatus;
    /**
     * The constructor always sets ITEM_TYPE_ORGANIZATION, so a "my department" row needs a later
     * setType(ITEM_TYPE_MY_DEPARTMENT).
     */
    public OAContactsDepartmentSelectItem(OrganizationDTO mOrganizationDTO) {
        this.organizationDTO = mOrganizationDTO;
        type = ITEM_TYPE_ORGANIZATION;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(int selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Ids are compared only when both items hold a DTO; a null id on the other item gives
        // false. Otherwise Object.equals (identity) decides, so two wrappers of organization id 5
        // are equal but two wrappers with null DTOs are not.
        if (obj instanceof OAContactsDepartmentSelectItem) {
            OrganizationDTO newDTO = ((OAContactsDepartmentSelectItem) obj).getOrganizationDTO();
            if (newDTO != null && organizationDTO != null) {
                Long newId = newDTO.getId();
                Long oldId = organizationDTO.getId();
                return newId != null && newId.equals(oldId);
            }
        }
        return super.equals(obj);
    }
}
