/*
 * Builds a REST call that sends a DoorAccessActivingV2Command to /aclink/getActivingQr and reads a
 * GetActivingQrRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.GetActivingQrRestResponse;

public class GetActivingQrRequest extends RestRequestBase {

    public GetActivingQrRequest(Context context, DoorAccessActivingV2Command request) {
        super(context, request);
	 // Takes the same command type as DoorAccessActivingV2Request, but targets a different path.
	 setApi("/aclink/getActivingQr");
        setResponseClazz(GetActivingQrRestResponse.class);

    }



}
