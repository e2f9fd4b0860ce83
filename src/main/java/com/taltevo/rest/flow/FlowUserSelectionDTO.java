/*
 * Offers one processor choice with its id, a selectType string and a selection name. All three are
 * nullable, and toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * A processor selection that a flow node offers: a user, a manager or a position (selectType).
 */
public class FlowUserSelectionDTO {
    private Long id;
    /**
     * Free text in this class; nothing here ties it to FlowEntityType codes.
     */
    private String selectType;
    private String selectionName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
