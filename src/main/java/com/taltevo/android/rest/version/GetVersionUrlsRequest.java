/*
 * Sends a VersionRequestCommand to /version/getVersionUrls with the answer parsed as
 * GetVersionUrlsRestResponse. Nothing is stored here, so the caller reads the url from the base
 * answer.
 */
package com.taltevo.android.rest.version;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionRequestCommand;

/**
 * Gets the download url of the newest version of an offline web app (realm).
 */
public class GetVersionUrlsRequest extends RestRequestBase {

    public GetVersionUrlsRequest(Context context, VersionRequestCommand command) {
        super(context, command);
        setApi("/version/getVersionUrls");
        setResponseClazz(GetVersionUrlsRestResponse.class);
    }
}
