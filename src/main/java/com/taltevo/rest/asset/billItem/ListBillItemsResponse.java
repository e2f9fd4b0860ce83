/*
 * One page of bill item results plus the anchor for the next request.
 */
package com.taltevo.rest.asset.billItem;

import java.util.List;

public class ListBillItemsResponse {

    private List<ListBillItemsDTO> listBillItemsDTOS;

    /**
     * Boxed Long, so it can be null; this class sets no default and does not decide when paging
     * ends.
     */
    private Long nextPageAnchor;

    public List<ListBillItemsDTO> getListBillItemsDTOS() {
        return listBillItemsDTOS;
    }

    public void setListBillItemsDTOS(List<ListBillItemsDTO> listBillItemsDTOS) {
        this.listBillItemsDTOS = listBillItemsDTOS;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
