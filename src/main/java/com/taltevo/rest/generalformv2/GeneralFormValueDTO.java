/*
 * Models one stored set of form values: its own id, the form, organization and module it belongs
 * to, and the list of field DTOs holding the values. GetGeneralFormValueByIdRestResponse and
 * PostGeneralFormValuesRestResponse both carry this type as their payload, and toString delegates
 * to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A filled-in form: the form it belongs to and the fields with their values.
 */
public class GeneralFormValueDTO {
    /**
     * Id of this value set, a different value from formId.
     */
    private Long id;
    private Long formId;
    private Long organizationId;
    /**
     * moduleId and moduleType appear together here just as in ListGeneralFormsCommand,
     * PostGeneralFormValuesCommand and SearchGeneralFormValuesCommand.
     */
    private Long moduleId;
    private String moduleType;
    @ItemType(GeneralFormFieldDTO.class)
    private List<GeneralFormFieldDTO> formFields;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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
