/*
 * Describes one discount rule: its type code, the discount amount and the spending threshold, both
 * amounts in fen. Instances are ordered by threshold alone through compareTo, so sorting a list of
 * rules puts the lowest threshold first; type and amount play no part in the order.
 */
package com.taltevo.rest.promotion.activity;

public class ActivityDiscountRuleDescription implements Comparable<ActivityDiscountRuleDescription>{
    private Integer discountType;//优惠类型 参考{@link com.taltevo.rest.promotion.activity.ActivityDiscountType}
    private Long discountAmount;//优惠金额 以分为单位
    private Long consumptionThreshold;//消费门槛金额 以分为单位

    public ActivityDiscountRuleDescription() {

    }

    public ActivityDiscountRuleDescription(Integer discountType, Long discountAmount, Long consumptionThreshold) {
        this.discountType = discountType;
        this.discountAmount = discountAmount;
        this.consumptionThreshold = consumptionThreshold;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }


    public Long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Long getConsumptionThreshold() {
        return consumptionThreshold;
    }

    public void setConsumptionThreshold(Long consumptionThreshold) {
        this.consumptionThreshold = consumptionThreshold;
    }

    /**
     * Unboxes both thresholds, so a null threshold on either side throws NullPointerException.
     * Example: thresholds 5000 and 10000 give -1 for the first against the second; equal
     * thresholds give 0 even if the amounts differ.
     */
    @Override
    public int compareTo(ActivityDiscountRuleDescription activityDiscountRuleDescription) {
        if (this.getConsumptionThreshold() > activityDiscountRuleDescription.getConsumptionThreshold()){
            return 1;
        }else if (this.getConsumptionThreshold() < activityDiscountRuleDescription.getConsumptionThreshold()){
            return -1;
        }else {
            return 0;
        }
    }
}
