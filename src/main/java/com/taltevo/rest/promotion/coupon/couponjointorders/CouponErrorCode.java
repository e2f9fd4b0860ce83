/*
 * Error codes 10001 to 10006 under the "coupon" scope, covering an empty goods list, missing
 * coupon data, failed reduce, obtain and consume decisions, and a missing merchant id.
 */
package com.taltevo.rest.promotion.coupon.couponjointorders;

public interface CouponErrorCode {
    String SCOPE = "coupon";
    //下单商品列表为空
    int GODDSLIST_IS_NULL = 10001;
    //优惠券信息为空
    int COUPON_IS_NULL = 10002;
    //优惠券减决策异常
    int COUPONREDUCE_IS_NULL = 10003;
    //优惠券获得决策异常
    int COUPONOBTAINS_IS_NULL = 10004;
    //优惠券消耗决策异常
    int COUPONCOUSUMPTION_IS_NULL = 10005;
    //商户ID为空
    int MERCHANTID_IS_NULL = 10006;
}
