/*
 * Enumerates purchase-order payment channels, each with a fixed integer code. A channel can be
 * looked up from a stored code or derived from the payment platform's PaymentType.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.pay.order.PaymentType;

public enum PurchaseOrderPaymentChannel {
	UNKNOWN(0), 
	WECHAT(1), 
	ALIPAY(2), 
	CASH(3), 
	EBANK(4),
	ENTERPRISE_BILL(5);
	
	private int code;
	
	private PurchaseOrderPaymentChannel(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Linear scan over values() that unboxes the argument for the comparison; null or an unmatched
	 * code such as 9 returns null rather than UNKNOWN.
	 */
	public static PurchaseOrderPaymentChannel fromCode(Integer code) {
		if (code != null) {
			for (PurchaseOrderPaymentChannel purchaseOrderPaymentChannel : PurchaseOrderPaymentChannel.values()) {
				if (purchaseOrderPaymentChannel.getCode() == code) {
					return purchaseOrderPaymentChannel;
				}
			}
		}
		return null;
	}
	
	public static PurchaseOrderPaymentChannel fromPaymentType(PaymentType paymentType) {
		// Starting from UNKNOWN means that a null type, the cases grouped below as UNKNOWN, and
		// any PaymentType constant the switch does not name all return UNKNOWN. This method only
		// yields WECHAT, ALIPAY, EBANK or UNKNOWN, never CASH or ENTERPRISE_BILL.
		PurchaseOrderPaymentChannel purchaseOrderPaymentChannel = UNKNOWN;
		if (paymentType != null) {
			switch (paymentType) {
				case WECHAT_APPPAY:
				case WECHAT_SCAN_PAY:
				case WECHAT_JS_PAY:
				case WCHAT_CODE_PAY:
				case WECHAT_JS_ORG_PAY:
					purchaseOrderPaymentChannel = WECHAT;
					break;
				case ALI_SCAN_PAY:
				case ALI_JS_PAY:
				case ALI_CODE_PAY:
				case ALI_JS_ORG_PAY:
					purchaseOrderPaymentChannel = ALIPAY;
					break;
				case GATEWAY_PAY:
					purchaseOrderPaymentChannel = EBANK;
					break;
				case POS_PAY:
				case REALNAME_PAY:
				case REALNAME_BATCHPAY:
				case WITHOLD:
				case QQWALLET_JS_PAY:
				case QQWALLET_CODE_PAY:
				case BALANCE_PAY:
				case COUPON_PAY:
				case COUPON_BATCHPAY:
				case WITHDRAW:
				case QUICK_PAY:
				case WITHDRAW_AUTO:
				case QQWALLET_JS_ORG_PAY:
					purchaseOrderPaymentChannel = UNKNOWN;
					break;
			}
		}
		return purchaseOrderPaymentChannel;
	}

}
