/*
 * Wraps one GeneralFormDTO, imported from the generalformv2 package, in the RestResponseBase
 * envelope under the response property.
 */
package com.taltevo.rest.generalformv2.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormDTO;

/**
 * Rest envelope whose payload is GeneralFormDTO.
 */
public class GeneralFormV2GetGeneralFormByIdRestResponse extends RestResponseBase {
    private GeneralFormDTO response;

    public GeneralFormDTO getResponse() {
        return response;
    }

    public void setResponse(GeneralFormDTO response) {
        this.response = response;
    }
}
