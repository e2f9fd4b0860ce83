/*
 * Describes a form template as a button title and a list of FieldDTO field definitions.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class RequestTemplateDTO {

    private String buttonTitle;

    /**
     * ItemType names FieldDTO, matching the generic element type; the list keeps the order it was
     * given.
     */
    @ItemType(FieldDTO.class)
    private List<FieldDTO> dtos;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public List<FieldDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<FieldDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
