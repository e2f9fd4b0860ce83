/*
 * Pairs four order bill states with the byte codes 0 to 3, and fromCode looks up a state by its
 * code.
 */
package com.taltevo.rest.promotion.order;

public enum OrderBillStatus {
	NEW_CREATED((byte)0), RECORDED((byte)1), COMPLETED((byte)2), CANCELED((byte)3);
	
	private byte code; 
	
	private OrderBillStatus(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static OrderBillStatus fromCode(Byte code) {
		if (code != null) {
			for (OrderBillStatus status : OrderBillStatus.values()) {
				if(status.getCode() == code.byteValue()) {
					return status;
				}
			}
		}
		// Reached when the code is null or falls outside 0 to 3, for example 9.
		return null;
	}
}
