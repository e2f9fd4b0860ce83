/*
 * Extends OrderPaymentNotificationCommand with two boxed fields, couponAmount and merchantOrderId.
 * It adds only their getters and setters and leaves every inherited member unchanged.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.pay.order.OrderPaymentNotificationCommand;

public class MerchantPaymentNotificationCommand extends OrderPaymentNotificationCommand {

	//使用的优惠券金额
	private Long couponAmount;

	//订单Id
	private Long merchantOrderId;

	public Long getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(Long couponAmount) {
		this.couponAmount = couponAmount;
	}

	public Long getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(Long merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}
}
