/*
 * Sends an UpdateAndQueryQRCmd, an auth id plus a new storey, to /aclink/updateAndQueryQR and
 * parses the reply as a ListDoorAccessQRKeyRestResponse; onBackgroundResult only calls the base
 * class.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.temporary.UpdateAndQueryQRCmd;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

public class UpdateAndQueryQRResquest extends RestRequestBase {

    public UpdateAndQueryQRResquest(Context context, UpdateAndQueryQRCmd request) {
        super(context, request);
        setApi("/aclink/updateAndQueryQR");
        setResponseClazz(ListDoorAccessQRKeyRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();;
    }
}
