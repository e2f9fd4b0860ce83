/*
 * Submitted value of a subform field: a list of subform entries, each a
 * PostGeneralFormSubformValueItem.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class PostGeneralFormSubformValue {

    @ItemType(PostGeneralFormSubformValueItem.class)
    private List<PostGeneralFormSubformValueItem> subForms;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<PostGeneralFormSubformValueItem> getSubForms() {
        return subForms;
    }

    public void setSubForms(List<PostGeneralFormSubformValueItem> subForms) {
        this.subForms = subForms;
    }
}
