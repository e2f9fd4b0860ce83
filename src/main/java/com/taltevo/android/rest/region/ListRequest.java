/*
 * Fetches the full city list from /region/list with no body, since only the context reaches super,
 * and returns the regions parsed into the shared ListRegionRestResponse.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

/**
 * Lists all cities.
 */
public class ListRequest extends RestRequestBase {

    public ListRequest(Context context) {
        super(context);
        setApi("/region/list");
        setResponseClazz(ListRegionRestResponse.class);
    }

    /**
     * The cities of the answer.
     */
    public List<RegionDTO> getRegionDTOs() {
        return ((ListRegionRestResponse) getRestResponse()).getResponse();
    }
}
