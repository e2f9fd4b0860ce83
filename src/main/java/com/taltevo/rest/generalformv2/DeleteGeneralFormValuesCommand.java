/*
 * Request body naming one form value to delete by its id.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class DeleteGeneralFormValuesCommand {
	@NotNull
    private Long formValueId;

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
