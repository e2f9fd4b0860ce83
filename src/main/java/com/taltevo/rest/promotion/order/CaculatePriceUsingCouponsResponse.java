/*
 * Returns the result of pricing with coupons as three separate amounts: the card discount, the
 * coupon amount and the vouchers discount. Each is a BigDecimal that is null until set.
 */
package com.taltevo.rest.promotion.order;

import java.math.BigDecimal;

public class CaculatePriceUsingCouponsResponse {
    /**
     * The three amounts stay separate; nothing in this class sums them or checks their scale.
     */
    private BigDecimal cardDiscountAmount;
    private BigDecimal couponAmount;
    private BigDecimal vouchersDiscountAmount;

    public BigDecimal getCardDiscountAmount() {
        return cardDiscountAmount;
    }

    public void setCardDiscountAmount(BigDecimal cardDiscountAmount) {
        this.cardDiscountAmount = cardDiscountAmount;
    }

    public BigDecimal getVouchersDiscountAmount() {
        return vouchersDiscountAmount;
    }

    public void setVouchersDiscountAmount(BigDecimal vouchersDiscountAmount) {
        this.vouchersDiscountAmount = vouchersDiscountAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }
}
