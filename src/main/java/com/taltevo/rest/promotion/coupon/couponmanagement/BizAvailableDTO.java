/*
 * Pairs a business id with its name as a plain bean. The two are set separately and nothing here
 * keeps them consistent; toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.util.StringHelper;

/**
 * A business where the user's coupons can be used.
 */
public class BizAvailableDTO {
    private Long bizId;
    private String bizName;

    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
