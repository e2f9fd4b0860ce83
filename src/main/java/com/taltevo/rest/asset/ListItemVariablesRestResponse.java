/*
 * REST envelope whose payload is a plain list of ListItemVariablesDTO entries, with no count or
 * defaultStatus wrapper around it.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListItemVariablesRestResponse extends RestResponseBase {

    private List<ListItemVariablesDTO> response;

    public List<ListItemVariablesDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ListItemVariablesDTO> response) {
        this.response = response;
    }
}
