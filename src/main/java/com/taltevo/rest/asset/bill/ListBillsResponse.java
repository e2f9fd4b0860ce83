/*
 * Holds only a next-page anchor and a total count, both boxed Longs, and serializes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.bill;

import com.taltevo.util.StringHelper;

/**
 * One page of bills; nextPageAnchor is null after the last page.
 */
public class ListBillsResponse {
    private Long nextPageAnchor;
    /**
     * Null until set; a Long, so counts beyond the int range fit.
     */
    private Long totalNum;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
