/*
 * Submitted value of a checkbox field: the selected items plus a free-form customData string.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.util.List;

public class PostGeneralFormCheckboxValue {
    //    选择的选项
    private List<PostGeneralFormCheckboxValueItem> selected;
    /**
     * A null or empty selected list is stored as given; nothing here requires a selection.
     */
    private String customData;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<PostGeneralFormCheckboxValueItem> getSelected() {
        return selected;
    }

    public void setSelected(List<PostGeneralFormCheckboxValueItem> selected) {
        this.selected = selected;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
