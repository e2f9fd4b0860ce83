/*
 * Request to fetch one stored general form value by its id, with the same optional business data
 * and fill flag as the form lookup by id.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class GetGeneralFormValueByIdCommand {
    @NotNull
    private Long formValueId;
    /**
     * businessData is held as a raw String; this class does not parse it.
     */
    private String businessData;
//    业务变量填充标志位
    private Byte businessVariableFillFlag;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public Byte getBusinessVariableFillFlag() {
        return businessVariableFillFlag;
    }

    public void setBusinessVariableFillFlag(Byte businessVariableFillFlag) {
        this.businessVariableFillFlag = businessVariableFillFlag;
    }
}
