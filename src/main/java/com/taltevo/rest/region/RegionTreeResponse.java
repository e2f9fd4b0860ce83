/*
 * Holds the top-level nodes of a region tree. Each node carries its own children, so the whole
 * tree hangs off this list.
 */
package com.taltevo.rest.region;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class RegionTreeResponse {

    /**
     * Element class recorded for the list because generic erasure hides it at runtime.
     */
    @ItemType(RegionTreeDTO.class)
    private List<RegionTreeDTO> list;

    public List<RegionTreeDTO> getList() {
        return list;
    }

    public void setList(List<RegionTreeDTO> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
