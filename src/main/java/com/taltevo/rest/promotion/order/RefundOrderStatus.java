/*
 * Lists refund-order lifecycle states with codes 0 to 3; unlike PurchaseOrderStatus, it has no
 * UNDERWAY state.
 */
package com.taltevo.rest.promotion.order;

public enum RefundOrderStatus {
	INACTIVE(0),
	NEW_CREATED(1),
	COMPLETED(2),
	CANCELED(3);
	
	private int code;
	
	private RefundOrderStatus(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Scans values() and returns null for null or for any code outside 0 to 3.
	 */
	public static RefundOrderStatus fromCode(Integer code) {
		if (code != null) {
			for (RefundOrderStatus refundOrderStatus : RefundOrderStatus.values()) {
				if (refundOrderStatus.getCode() == code) {
					return refundOrderStatus;
				}
			}
		}
		return null;
	}
	
}
