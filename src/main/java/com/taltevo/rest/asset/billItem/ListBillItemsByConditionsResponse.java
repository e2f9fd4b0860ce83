/*
 * Holds a list of ListBillItemsDTO entries next to a nextPageAnchor value, and renders both
 * through StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.billItem;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of bill items; nextPageAnchor is null after the last page.
 */
public class ListBillItemsByConditionsResponse {
    @ItemType(ListBillItemsDTO.class)
    private List<ListBillItemsDTO> listBillItemsDTOS;
    /**
     * Boxed Long, so it can be null.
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
