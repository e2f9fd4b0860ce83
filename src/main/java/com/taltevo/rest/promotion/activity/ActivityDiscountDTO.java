/*
 * Pairs a discount activity id with the discount amount it yields, held as a BigDecimal.
 */
package com.taltevo.rest.promotion.activity;

import java.math.BigDecimal;

public class ActivityDiscountDTO {
    private Long activityId;//优惠活动ID
    private BigDecimal discountAmount;//优惠金额

    /**
     * The no-argument constructor leaves both fields null until they are set.
     */
    public ActivityDiscountDTO() {
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }
}
