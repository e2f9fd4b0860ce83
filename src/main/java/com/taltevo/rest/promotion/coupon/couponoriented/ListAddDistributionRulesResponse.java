/*
 * Carries a list of rule ids back to the client, with no other data; toString renders the whole
 * object as JSON through StringHelper for logs and debugging.
 */
package com.taltevo.rest.promotion.coupon.couponoriented;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The distribution rules added to a coupon.
 */
public class ListAddDistributionRulesResponse {
    private List<Long> ruleIds;

    public List<Long> getRuleIds() {
        return ruleIds;
    }

    public void setRuleIds(List<Long> ruleIds) {
        this.ruleIds = ruleIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
