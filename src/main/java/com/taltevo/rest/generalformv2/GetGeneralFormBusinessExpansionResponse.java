/*
 * Response carrying two lists of GeneralFormBusinessExpansionDTO, one under radio and one under
 * checkbox.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class GetGeneralFormBusinessExpansionResponse {
    @ItemType(GeneralFormBusinessExpansionDTO.class)
    private List<GeneralFormBusinessExpansionDTO> radio;
    @ItemType(GeneralFormBusinessExpansionDTO.class)
    private List<GeneralFormBusinessExpansionDTO> checkbox;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<GeneralFormBusinessExpansionDTO> getRadio() {
        return radio;
    }

    public void setRadio(List<GeneralFormBusinessExpansionDTO> radio) {
        this.radio = radio;
    }

    public List<GeneralFormBusinessExpansionDTO> getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(List<GeneralFormBusinessExpansionDTO> checkbox) {
        this.checkbox = checkbox;
    }
}
