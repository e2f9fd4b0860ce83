/*
 * Adds a response field holding a CategoryDTO list to RestResponseBase; the setter keeps the
 * caller's list reference.
 */
package com.taltevo.rest.category;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying categories.
 */
public class ListCategoriesRestResponse extends RestResponseBase {

    private List<CategoryDTO> response;

    public List<CategoryDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CategoryDTO> response) {
        this.response = response;
    }
}
