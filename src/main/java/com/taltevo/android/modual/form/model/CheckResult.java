/*
 * Mutable result holder with public fields. One constructor fills the per-input values (empty,
 * valid, message); the other fills the whole-form values (valid, message, fields).
 */
package com.taltevo.android.modual.form.model;

import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.List;

/**
 * The outcome of checking a form input: whether it is empty, whether it is valid, the message to
 * show when it is not, and for a whole form the fields it checked.
 */
public class CheckResult {
    public boolean isEmpty;
    /**
     * Defaults to true, so a CheckResult made with no arguments counts as valid and not empty.
     */
    public boolean isValid = true;
    public String errorMsg;
    public List<GeneralFormFieldDTO> formFields;

    public CheckResult() {
    }

    public CheckResult(boolean isEmpty, boolean isValid, String errorMsg) {
        this.isEmpty = isEmpty;
        this.isValid = isValid;
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves isEmpty false; this constructor is for whole-form results.
     */
    public CheckResult(boolean isValid, String errorMsg, List<GeneralFormFieldDTO> formFields) {
        this.isValid = isValid;
        this.errorMsg = errorMsg;
        this.formFields = formFields;
    }
}
