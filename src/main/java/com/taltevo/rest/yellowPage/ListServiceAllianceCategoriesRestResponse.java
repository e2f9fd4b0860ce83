/*
 * Typed envelope that extends RestResponseBase with a response field holding the category list,
 * which stays null until set.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying service alliance categories.
 */
public class ListServiceAllianceCategoriesRestResponse extends RestResponseBase {

    private List<ServiceAllianceCategoryDTO> response;

    public List<ServiceAllianceCategoryDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ServiceAllianceCategoryDTO> response) {
        this.response = response;
    }
}
