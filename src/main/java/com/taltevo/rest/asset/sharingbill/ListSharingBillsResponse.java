/*
 * Holds a list of GetSharingBillByIdResponse objects and a nextPageAnchor, in the same shape as
 * the energy charging item listing; toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.sharingbill;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of sharing bills.
 */
public class ListSharingBillsResponse {
    @ItemType(GetSharingBillByIdResponse.class)
    private List<GetSharingBillByIdResponse> list;
    /**
     * Boxed Long, so null is possible.
     */
    private Long nextPageAnchor;

    public List<GetSharingBillByIdResponse> getList() {
        return list;
    }

    public void setList(List<GetSharingBillByIdResponse> list) {
        this.list = list;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
