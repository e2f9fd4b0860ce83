/*
 * Carries a submission of form values: the form id, an optional formValueId, module id and type,
 * and the field list, using the same field element type as GeneralFormValueDTO. toString delegates
 * to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Submits the values of a form; formValueId names the values being replaced.
 */
public class PostGeneralFormValuesCommand {
    private Long formId;
    /**
     * Nullable Long; the class itself does not branch on whether it is set.
     */
    private Long formValueId;
    private Long moduleId;
    private String moduleType;
    @ItemType(GeneralFormFieldDTO.class)
    private List<GeneralFormFieldDTO> formFields;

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

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
