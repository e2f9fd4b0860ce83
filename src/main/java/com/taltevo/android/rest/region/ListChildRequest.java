/*
 * Asks for the children of one parent region, with the parent id as the only body field, and
 * returns the parsed list through getRegionDTOs.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.RegionDTO;

import java.util.Collections;
import java.util.List;

/**
 * Lists the regions (districts) within a region (a city).
 */
public class ListChildRequest extends RestRequestBase {

    public ListChildRequest(Context context, Long parentId) {
        // The body is a one-entry map under the key parentId rather than a command object.
        super(context, Collections.singletonMap("parentId", parentId));
        setApi("/region/listChild");
        setResponseClazz(ListRegionRestResponse.class);
    }

    /**
     * The regions of the answer.
     */
    public List<RegionDTO> getRegionDTOs() {
        // Casts the base answer to ListRegionRestResponse, which matches the class set in the
        // constructor.
        return ((ListRegionRestResponse) getRestResponse()).getResponse();
    }
}
