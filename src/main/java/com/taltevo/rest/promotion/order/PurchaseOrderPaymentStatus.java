/*
 * Maps a purchase order's payment status to integer codes 0 to 3 and back again. fromCode returns
 * null, not UNKNOWN, for null or for an unmatched code such as 7.
 */
package com.taltevo.rest.promotion.order;

public enum PurchaseOrderPaymentStatus {
	UNKNOWN(0), 
	UNPAID(1), 
	PAID(2), 
	FAILED(3);
	
	private int code;
	
	private PurchaseOrderPaymentStatus(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static PurchaseOrderPaymentStatus fromCode(Integer code) {
		if (code != null) {
			for (PurchaseOrderPaymentStatus purchaseOrderPaymentStatus : PurchaseOrderPaymentStatus.values()) {
				if (purchaseOrderPaymentStatus.getCode() == code) {
					return purchaseOrderPaymentStatus;
				}
			}
		}
		return null;
	}
	
}
