/*
 * Typed answer shared by ListRequest and ListChildRequest: the base answer plus its response
 * payload, a list of RegionDTO that both requests hand straight back to callers.
 */
package com.taltevo.android.rest.region;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

/**
 * The answer of the region lists: the regions.
 */
public class ListRegionRestResponse extends RestResponseBase {
    private List<RegionDTO> response;

    public List<RegionDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RegionDTO> response) {
        this.response = response;
    }
}
