package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorGroupCommand;
import com.taltevo.rest.aclink.ListDoorGroupNewRestResponse;

/**
 * Builds a REST call that sends a ListDoorGroupCommand to /aclink/listDoorGroupNew and parses a
 * ListDoorGroupNewRestResponse.
 */
public class ListDoorGroupNewRequest extends RestRequestBase {

    public ListDoorGroupNewRequest(Context context, ListDoorGroupCommand request) {
        super(context, request);
	 setApi("/aclink/listDoorGroupNew");
        setResponseClazz(ListDoorGroupNewRestResponse.class);

    }

    /**
     * Only forwards to the base implementation.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
