/*
 * One page of CouponManagementResponse entries for coupon management, with a nextPageAnchor for
 * paging.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.util.List;

public class CouponManagementListResponse implements Serializable {

    private static final long serialVersionUID = 3477805795352831559L;
    @ItemType(CouponManagementResponse.class)
    private List<CouponManagementResponse> couponManagementResponseList;

    /**
     * 下次翻页锚点,若为零则表示没有更多
     */
    private Long nextPageAnchor;

    public List<CouponManagementResponse> getCouponManagementResponseList() {
        return couponManagementResponseList;
    }

    public void setCouponManagementResponseList(List<CouponManagementResponse> couponManagementResponseList) {
        this.couponManagementResponseList = couponManagementResponseList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
