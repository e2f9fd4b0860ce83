/*
 * Posts a ListCurrentVideoCommand to the current-video endpoint and parses the reply as
 * ListCurrentVideoRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListCurrentVideoCommand;
import com.taltevo.rest.aclink.ListCurrentVideoRestResponse;

/**
 * Lists the cameras' current video links, optionally filtered by keyword or camera.
 */
public class ListCurrentVideoRequest extends RestRequestBase {
    /**
     * The command is given to RestRequestBase with the context, and the API path and response
     * class are then set on it.
     */
    public ListCurrentVideoRequest(Context context, ListCurrentVideoCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listCurrentVideo");
        setResponseClazz(ListCurrentVideoRestResponse.class);
    }
}
