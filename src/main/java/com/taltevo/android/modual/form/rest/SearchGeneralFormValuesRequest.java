/*
 * Binds a SearchGeneralFormValuesCommand to the searchGeneralFormValues endpoint; sending and
 * callbacks come from RestRequestBase.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.SearchGeneralFormValuesCommand;

/**
 * Searches the filled-in values of forms, a page at a time.
 */
public class SearchGeneralFormValuesRequest extends RestRequestBase {

    public SearchGeneralFormValuesRequest(Context context, SearchGeneralFormValuesCommand cmd) {
        super(context, cmd);

        setApi("/generalFormV2/searchGeneralFormValues");
        // The response class has no import, so it resolves to the class of that name in this
        // package.
        setResponseClazz(SearchGeneralFormValuesRestResponse.class);
    }
}
