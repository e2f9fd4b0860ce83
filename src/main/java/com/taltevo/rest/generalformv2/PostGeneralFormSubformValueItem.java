/*
 * Holds one subform row as its own list of GeneralFormFieldDTO, the same element type
 * GeneralFormValueDTO uses; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One row of a subform, with its own fields.
 */
public class PostGeneralFormSubformValueItem {
    @ItemType(GeneralFormFieldDTO.class)
    private List<GeneralFormFieldDTO> formFields;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
