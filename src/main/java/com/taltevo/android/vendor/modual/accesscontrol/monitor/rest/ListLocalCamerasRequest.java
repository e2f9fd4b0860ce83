/*
 * Posts a ListLocalCamerasCommand to the local-cameras endpoint and parses the reply as
 * ListLocalCamerasRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListLocalCamerasCommand;
import com.taltevo.rest.aclink.ListLocalCamerasRestResponse;

/**
 * Lists the owner's local cameras.
 */
public class ListLocalCamerasRequest extends RestRequestBase {
    /**
     * The command is given to RestRequestBase with the context, and the API path and response
     * class are then set on it.
     */
    public ListLocalCamerasRequest(Context context, ListLocalCamerasCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listLocalCameras");
        setResponseClazz(ListLocalCamerasRestResponse.class);
    }
}
