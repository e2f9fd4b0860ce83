/*
 * Wraps a ListAddDistributionRulesResponse payload in the RestResponseBase envelope; it has the
 * same shape as OrientedAddDistributionRuleRestResponse and differs only in class name.
 */
package com.taltevo.rest.promotion.coupon.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.coupon.couponoriented.ListAddDistributionRulesResponse;

public class OrientedAddDistributionRulesRestResponse extends RestResponseBase {

    private ListAddDistributionRulesResponse response;

    public ListAddDistributionRulesResponse getResponse() {
        return response;
    }

    public void setResponse(ListAddDistributionRulesResponse response) {
        this.response = response;
    }
}
