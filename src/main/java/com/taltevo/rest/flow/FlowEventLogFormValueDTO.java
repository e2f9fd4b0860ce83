/*
 * Bean that ties a form id and a relation type to a list of form value detail ids, and prints
 * itself as JSON.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class FlowEventLogFormValueDTO {
    private Long formId;
    private Byte formRelationType;
    /**
     * A list rather than a single id, so one form can carry several detail ids; it stays null
     * until it is set.
     */
    private List<Long> formValueDetailId;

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

    public Byte getFormRelationType() {
        return formRelationType;
    }

    public void setFormRelationType(Byte formRelationType) {
        this.formRelationType = formRelationType;
    }

    public List<Long> getFormValueDetailId() {
        return formValueDetailId;
    }

    public void setFormValueDetailId(List<Long> formValueDetailId) {
        this.formValueDetailId = formValueDetailId;
    }
}
