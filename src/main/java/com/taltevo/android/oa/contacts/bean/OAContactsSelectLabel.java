/*
 * Represents a row in a label picker, either a label group or a single label depending on the
 * constructor. It also carries expand, divider, selection status and selection mode flags.
 * Equality requires matching row types and then compares group or label ids. Unlike the search and
 * department rows there is no identity fallback, so any mismatch or missing DTO gives false.
 */
package com.taltevo.android.oa.contacts.bean;

import androidx.annotation.Nullable;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.LabelGroupDTO;

public class OAContactsSelectLabel {
    public static final int ITEM_TYPE_GRAOUP = 1;
    public static final int ITEM_TYPE_LABEL = 2;
    private int type;
    private LabelGroupDTO groupDTO;
    private LabelDTO labelDTO;
    private boolean hideDivide;
    private boolean isExpand;
    private int selectStatus;
    /**
     * No initializer, so this starts at 0 (neither 1 nor 2) until setSelectType is called.
     */
    private int selectType;//select type,单选或者多选(1:单选，2：多选)

    /**
     * A group row; labelDTO stays null.
     */
    public OAContactsSelectLabel(LabelGroupDTO mGroupDTO) {
        this.groupDTO = mGroupDTO;
        type = ITEM_TYPE_GRAOUP;
    }

    /**
     * A label row; groupDTO stays null.
     */
    public OAContactsSelectLabel(LabelDTO mLabelDTO) {
        this.labelDTO = mLabelDTO;
        type = ITEM_TYPE_LABEL;
    }

    public LabelGroupDTO getGroupDTO() {
        return groupDTO;
    }

    public void setGroupDTO(LabelGroupDTO groupDTO) {
        this.groupDTO = groupDTO;
    }

    public LabelDTO getLabelDTO() {
        return labelDTO;
    }

    public void setLabelDTO(LabelDTO labelDTO) {
        this.labelDTO = labelDTO;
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

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean isEquals = false;
        if (obj instanceof OAContactsSelectLabel) {
            OAContactsSelectLabel otherItem = (OAContactsSelectLabel) obj;
            int otherType = otherItem.getType();
            LabelGroupDTO otherGroup = otherItem.getGroupDTO();
            LabelDTO otherLabel = otherItem.getLabelDTO();
            // A group never equals a label, even with the same id, because the types must match
            // first.
            if (type ==otherType) {
                switch (type) {
                    case ITEM_TYPE_GRAOUP:
                        if (groupDTO == null || otherGroup == null) {
                            isEquals = false;
                        }else {
                            // The id is compared by calling equals on this item's id, so this
                            // item's group must have a non-null id. The other id may be null,
                            // which yields false.
                            isEquals=groupDTO.getId().equals(otherGroup.getId());
                        }
                        break;
                    case ITEM_TYPE_LABEL:
                        if (labelDTO == null || otherLabel == null) {
                            isEquals = false;
                        }else {
                            isEquals=labelDTO.getId().equals(otherLabel.getId());
                        }
                        break;
                }
            }
        }
        // Null DTOs, unknown types and mismatches all give false. This includes comparing an
        // instance with null groupDTO to itself.
        return isEquals;
    }
}
