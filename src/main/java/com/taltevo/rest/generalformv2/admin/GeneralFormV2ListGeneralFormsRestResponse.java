/*
 * Wraps a list of GeneralFormDTO in the RestResponseBase envelope under response; the setter keeps
 * the caller's list, and null stays null.
 */
package com.taltevo.rest.generalformv2.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormDTO;

import java.util.List;

/**
 * Rest envelope whose payload is a list of GeneralFormDTO.
 */
public class GeneralFormV2ListGeneralFormsRestResponse extends RestResponseBase {
    private List<GeneralFormDTO> response;

    public List<GeneralFormDTO> getResponse() {
        return response;
    }

    public void setResponse(List<GeneralFormDTO> response) {
        this.response = response;
    }
}
