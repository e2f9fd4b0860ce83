/*
 * Returns found values as a list of string-keyed maps rather than GeneralFormValueDTO; toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * The submitted form values found.
 */
public class SearchGeneralFormValuesResponse {
    /**
     * Map values are typed Object, so readers must cast each entry.
     */
    private List<Map<String, Object>> formValues;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<Map<String, Object>> getFormValues() {
        return formValues;
    }

    public void setFormValues(List<Map<String, Object>> formValues) {
        this.formValues = formValues;
    }
}
