/*
 * Sends a RegionTreeCommand to /region/regionTree and has the answer parsed as
 * RegionTreeRestResponse. It adds no accessor or result hook, so callers cast the base answer
 * themselves.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.RegionTreeCommand;
import com.taltevo.rest.region.RegionTreeRestResponse;

/**
 * Gets the tree of regions (province, city, district).
 */
public class RegionTreeRequest extends RestRequestBase {

    public RegionTreeRequest(Context context, RegionTreeCommand command) {
        super(context, command);
        setApi("/region/regionTree");
        setResponseClazz(RegionTreeRestResponse.class);
    }
}
