/*
 * Extends RestResponse with a page of BizAvailableDTO entries, separate valid totals for coupons
 * and cards, and an anchor for fetching the next page.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.rest.RestResponse;

import java.util.List;

public class ListPersonalAvailableDataBizResponse extends RestResponse {

    /**
     * The list and the counters are set independently, so nothing keeps couponValidNum or
     * cardValidNum equal to the list size, and the totals can cover more rows than one page holds.
     */
    private List<BizAvailableDTO> bizAvailableList;
    //卡券有效数据总数
    private Long couponValidNum;
    //等级卡有效数据总数
    private Long cardValidNum;
    //分页锚点
    private Long nextPageAnchor;

    public List<BizAvailableDTO> getBizAvailableList() {
        return bizAvailableList;
    }

    public void setBizAvailableList(List<BizAvailableDTO> bizAvailableList) {
        this.bizAvailableList = bizAvailableList;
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

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
