/*
 * Binds a PostGeneralFormValuesCommand to the postGeneralFormValues endpoint and parses the reply
 * as PostGeneralFormValuesRestResponse; sending and callbacks come from RestRequestBase.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesRestResponse;

/**
 * Posts the values of a filled-in form.
 */
public class PostGeneralFormValuesRequest extends RestRequestBase {

    public PostGeneralFormValuesRequest(Context context, PostGeneralFormValuesCommand cmd) {
        super(context, cmd);

        setApi("/generalFormV2/postGeneralFormValues");
        setResponseClazz(PostGeneralFormValuesRestResponse.class);
    }
}
