/*
 * Response that extends RestResponse with two CouponDTO lists, one named for obtained coupons and
 * one for unavailable ones. Each list is null until its setter is called and is stored by
 * reference.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.rest.RestResponse;
import com.taltevo.rest.promotion.coupon.couponoriented.CouponDTO;

import java.util.List;

public class InitiativeObtainResponse extends RestResponse {

    private List<CouponDTO> obtainsList;
    private List<CouponDTO> unavailableList;

    public List<CouponDTO> getObtainsList() {
        return obtainsList;
    }

    public void setObtainsList(List<CouponDTO> obtainsList) {
        this.obtainsList = obtainsList;
    }

    public List<CouponDTO> getUnavailableList() {
        return unavailableList;
    }

    public void setUnavailableList(List<CouponDTO> unavailableList) {
        this.unavailableList = unavailableList;
    }
}
