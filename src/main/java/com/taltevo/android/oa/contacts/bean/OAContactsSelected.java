/*
 * Represents one chosen entry in a selection result. The constructor decides whether it is a
 * department, a label or a member, and fills the matching slot. Each entry also has a selection
 * status, a flag that keeps it from being removed, and a creation time. Equality matches entries
 * of the same type by organization id, by label equality or by member detail id. This is what lets
 * a list of OAContactsSelected find or drop an entry that was built separately from the same
 * entity.
 */
package com.taltevo.android.oa.contacts.bean;

import androidx.annotation.Nullable;

import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

public class OAContactsSelected {
    public static final int ITEM_TYPE_DEPARTMENT = 1;
    public static final int ITEM_TYPE_LABEL = 2;
    public static final int ITEM_TYPE_CONTACT = 3;
    private int type;
    /**
     * Starts at 3, not 0 as in the other row classes. Code that compares statuses must allow for
     * this initial value.
     */
    private int selectStatus = 3;
    private OrganizationDTO organizationDTO;
    private OAContactsSelectLabel label;
    private OrganizationMemberDetailDTO detailDTO;
    private boolean isUnDelete;//是否不删除
    /**
     * Stays 0 until setCreateTimes is called; nothing here fills it from a clock.
     */
    private long createTimes;//创建的时间

    /**
     * Department entry. The label and detailDTO slots stay null.
     */
    public OAContactsSelected(OrganizationDTO mOrganizationDTO) {
        this.organizationDTO = mOrganizationDTO;
        type = ITEM_TYPE_DEPARTMENT;
    }

    /**
     * Label entry. It wraps a whole OAContactsSelectLabel, so equality defers to that class.
     */
    public OAContactsSelected(OAContactsSelectLabel mLabel) {
        this.label = mLabel;
        type = ITEM_TYPE_LABEL;
    }

    /**
     * Member entry. The organizationDTO and label slots stay null.
     */
    public OAContactsSelected(OrganizationMemberDetailDTO mDetailDTO) {
        this.detailDTO = mDetailDTO;
        type = ITEM_TYPE_CONTACT;
    }

    public OAContactsSelectLabel getLabel() {
        return label;
    }

    public void setLabel(OAContactsSelectLabel label) {
        this.label = label;
    }

    public OrganizationDTO getOrganizationDTO() {
        return organizationDTO;
    }

    public void setOrganizationDTO(OrganizationDTO organizationDTO) {
        this.organizationDTO = organizationDTO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrganizationMemberDetailDTO getDetailDTO() {
        return detailDTO;
    }

    public void setDetailDTO(OrganizationMemberDetailDTO detailDTO) {
        this.detailDTO = detailDTO;
    }

    public boolean isUnDelete() {
        return isUnDelete;
    }

    public void setUnDelete(boolean unDelete) {
        isUnDelete = unDelete;
    }

    public long getCreateTimes() {
        return createTimes;
    }

    public void setCreateTimes(long createTimes) {
        this.createTimes = createTimes;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean isEquals = false;
        if (obj instanceof OAContactsSelected) {
            OAContactsSelected otherItem = (OAContactsSelected) obj;
            int otherType = otherItem.getType();
            OrganizationMemberDetailDTO otherDetailDTO = otherItem.getDetailDTO();
            OAContactsSelectLabel otherLabel = otherItem.getLabel();
            OrganizationDTO otherOrganizationDTO = otherItem.getOrganizationDTO();

            // Entries of different types are never equal, even if the ids they hold match.
            if (type == otherType) {
                switch (type) {
                    case ITEM_TYPE_DEPARTMENT:
                        if (organizationDTO == null || otherOrganizationDTO == null) {
                            isEquals = false;
                        } else {
                            // The call is made on the other entry's id, so that id must be
                            // non-null. Here it is the other side's id, while the contact branch
                            // uses this entry's.
                            isEquals = otherOrganizationDTO.getId().equals(organizationDTO.getId());
                        }
                        break;
                    case ITEM_TYPE_LABEL:
                        // label.equals handles a null otherLabel by returning false. Two entries
                        // wrapping separate label rows with label id 9 are equal, because
                        // OAContactsSelectLabel also checks the row type and id.
                        if (label == null || !label.equals(otherLabel)) {
                            isEquals = false;
                        } else {
                            isEquals = true;
                        }
                        break;
                    case ITEM_TYPE_CONTACT:
                        if (detailDTO == null || otherDetailDTO == null) {
                            isEquals = false;
                        } else {
                            // This entry's detail id must be non-null because equals is called on
                            // it.
                            isEquals = detailDTO.getDetailId().equals(otherDetailDTO.getDetailId());
                        }
                        break;
                }
            }
        }
        // No identity fallback here: missing DTOs or an unknown type give false.
        return isEquals;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
