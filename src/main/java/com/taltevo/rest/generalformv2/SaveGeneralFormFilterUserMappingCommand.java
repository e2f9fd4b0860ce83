/*
 * Request body for saving a form's field mappings, holding a required form id and a list of
 * GeneralFormFilterUserMappingDTO entries; toString turns the whole object into a string with
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

import javax.validation.constraints.NotNull;

public class SaveGeneralFormFilterUserMappingCommand {
    /**
     * Bean validation rejects a null formId, while formFields has no such constraint and may be
     * null.
     */
    @NotNull
    private Long formId;

    @ItemType(GeneralFormFilterUserMappingDTO.class)
    private List<GeneralFormFilterUserMappingDTO> formFields;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public List<GeneralFormFilterUserMappingDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFilterUserMappingDTO> formFields) {
        this.formFields = formFields;
    }
}
