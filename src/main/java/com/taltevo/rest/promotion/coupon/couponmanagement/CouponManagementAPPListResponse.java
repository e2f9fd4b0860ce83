/*
 * Paged response for an app coupon list: one page of CouponAppResponse items, the valid card and
 * coupon totals, and an anchor for the next page.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import java.io.Serializable;
import java.util.List;

public class CouponManagementAPPListResponse  implements Serializable {

    private static final long serialVersionUID = 1785259149283826517L;

    private List<CouponAppResponse> resultList;


    /**
     * 卡券总数量
     */
    private Long cardValidNum;

    /**
     * 优惠券总数量
     */
    private Long couponValidNum;

    /**
     * 下次翻页锚点,若为零则表示没有更多
     */
    private Long nextPageAnchor;

    public List<CouponAppResponse> getResultList() {
        return resultList;
    }

    public void setResultList(List<CouponAppResponse> resultList) {
        this.resultList = resultList;
    }

    public Long getCardValidNum() {
        return cardValidNum;
    }

    public void setCardValidNum(Long cardValidNum) {
        this.cardValidNum = cardValidNum;
    }

    public Long getCouponValidNum() {
        return couponValidNum;
    }

    public void setCouponValidNum(Long couponValidNum) {
        this.couponValidNum = couponValidNum;
    }

    /**
     * Being a Long, the anchor can also be null when never set, which is distinct from the
     * documented 0.
     */
    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
