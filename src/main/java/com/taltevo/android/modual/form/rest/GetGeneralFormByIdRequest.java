/*
 * Wraps a GetGeneralFormByIdCommand as a REST request to the admin getGeneralFormById path, whose
 * reply is parsed as GeneralFormV2GetGeneralFormByIdRestResponse; callers then set the callback
 * and id and call it.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.generalformv2.GetGeneralFormByIdCommand;
import com.taltevo.rest.generalformv2.admin.GeneralFormV2GetGeneralFormByIdRestResponse;

public class GetGeneralFormByIdRequest extends RestRequestBase {

    public GetGeneralFormByIdRequest(Context context, GetGeneralFormByIdCommand cmd) {
        super(context, cmd);

        setApi("/admin/generalFormV2/getGeneralFormById");
        setResponseClazz(GeneralFormV2GetGeneralFormByIdRestResponse.class);
    }
}
