/*
 * Builds a REST call that sends a DoorAccessActivingV2Command to /aclink/activingV2 and reads an
 * ActivingV2RestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ActivingV2RestResponse;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;

public class DoorAccessActivingV2Request extends RestRequestBase {

    public DoorAccessActivingV2Request(Context context, DoorAccessActivingV2Command request) {
        super(context, request);
	 setApi("/aclink/activingV2");
        setResponseClazz(ActivingV2RestResponse.class);

    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
