/*
 * Maps a refund's progress states UNKNOWN, REFUNDING, SUCCESS and FAILED to codes 0 to 3, and back
 * by code.
 */
package com.taltevo.rest.promotion.order;

public enum RefundOrderRefundStatus {
	UNKNOWN(0), 
	REFUNDING(1), 
	SUCCESS(2), 
	FAILED(3);
	
	private int code;
	
	private RefundOrderRefundStatus(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Linear scan over values(); null or an unmatched code such as 4 returns null, not UNKNOWN.
	 */
	public static RefundOrderRefundStatus fromCode(Integer code) {
		if (code != null) {
			for (RefundOrderRefundStatus refundOrderRefundStatus : RefundOrderRefundStatus.values()) {
				if (refundOrderRefundStatus.getCode() == code) {
					return refundOrderRefundStatus;
				}
			}
		}
		return null;
	}
}
