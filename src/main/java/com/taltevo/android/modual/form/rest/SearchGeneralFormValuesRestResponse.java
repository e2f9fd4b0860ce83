package com.taltevo.android.modual.form.rest;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.SearchGeneralFormValuesResponse;

/**
 * Rest envelope whose payload is a page of searched form values.
 */
public class SearchGeneralFormValuesRestResponse extends RestResponseBase {
    private SearchGeneralFormValuesResponse response;

    public SearchGeneralFormValuesResponse getResponse() {
        return response;
    }
}
