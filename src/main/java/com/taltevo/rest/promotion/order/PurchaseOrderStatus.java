/*
 * Lists purchase-order lifecycle states with integer codes 0 to 4 and looks them up by code.
 */
package com.taltevo.rest.promotion.order;

public enum PurchaseOrderStatus {
	INACTIVE(0),
	NEW_CREATED(1),
	COMPLETED(2),
	CANCELED(3),
	UNDERWAY(4);
	
	private int code;
	
	private PurchaseOrderStatus(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Scans values() and returns null, not INACTIVE, for null or for an unmatched code such as 5.
	 */
	public static PurchaseOrderStatus fromCode(Integer code) {
		if (code != null) {
			for (PurchaseOrderStatus purchaseOrderStatus : PurchaseOrderStatus.values()) {
				if (purchaseOrderStatus.getCode() == code) {
					return purchaseOrderStatus;
				}
			}
		}
		return null;
	}
	
}
