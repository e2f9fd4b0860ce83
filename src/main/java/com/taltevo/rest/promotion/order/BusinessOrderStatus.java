/*
 * Defines business-facing order statuses, codes 1 to 7 with Chinese labels, and translates between
 * them and a pay order's status and type. getBusinessStatus turns a pay order status into a
 * business status, and getOrderPayStatus maps a business status back to a pay-side status.
 * Purchase and refund order types each map to their own group of constants, and a combination that
 * is not handled gives 0.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.pay.order.OrderType;

public enum BusinessOrderStatus {
    
    PURCHASE_NEW_CREATE((byte)1, "待付款"),
    PURCHASE_UNDER_WAY((byte)2, "进行中"),
    PURCHASE_COMPLETED((byte)3, "已完成"),
    PURCHASE_CLOSED((byte)4, "已关闭"),
    REFUND_NEW_CREATE((byte)5, "退款中"),
    REFUND_COMPLETED((byte)6, "退款成功"),
    REFUND_FAILED((byte)7, "退款失败")
    ;
    private Byte code;
    private String name;

    private BusinessOrderStatus(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Enum constants are singletons, so this changes the code every caller sees for this constant,
     * and fromCode then matches the new value.
     */
    public void setCode(Byte code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Like setCode, this changes the name for every user of the constant across the JVM.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public static BusinessOrderStatus fromCode(Byte code) {
        if(code == null) {
            return null;
        }
        
        for(BusinessOrderStatus v : BusinessOrderStatus.values()) {
            // Both sides are compared as primitive bytes; a null code returns earlier, and an
            // unlisted code such as 8 gives null.
            if(v.getCode().byteValue() == code) {
                return v;
            }
        }
        
        return null;
    }
    
    // a zero business status is derived from the pay order status and type
    public static byte getBusinessStatus(byte businessAmountStatus, int orderStatus, int orderType) {
        
        // Only a stored status of zero is derived; any nonzero value, listed or not, is returned
        // unchanged.
        if (businessAmountStatus == 0) {
			// For example, a purchase order whose status equals PurchaseOrderStatus.COMPLETED
			// gives 3, PURCHASE_COMPLETED. No pay status leads to PURCHASE_UNDER_WAY here.
			if (orderType == OrderType.PURCHACE.getCode()) {
				if (orderStatus == PurchaseOrderStatus.NEW_CREATED.getCode()) {
					// getCode returns a Byte, which is unboxed into the byte result.
					return BusinessOrderStatus.PURCHASE_NEW_CREATE.getCode();
				} else if (orderStatus == PurchaseOrderStatus.COMPLETED.getCode()) {
					return BusinessOrderStatus.PURCHASE_COMPLETED.getCode();
				} else if (orderStatus == PurchaseOrderStatus.CANCELED.getCode()) {
					return BusinessOrderStatus.PURCHASE_CLOSED.getCode();
				}
			} else if (orderType == OrderType.REFUND.getCode()) {
				if (orderStatus == RefundOrderRefundStatus.REFUNDING.getCode()) {
					return BusinessOrderStatus.REFUND_NEW_CREATE.getCode();
				} else if (orderStatus == RefundOrderRefundStatus.SUCCESS.getCode()) {
					return BusinessOrderStatus.REFUND_COMPLETED.getCode();
				} else if (orderStatus == RefundOrderRefundStatus.FAILED.getCode()) {
					return BusinessOrderStatus.REFUND_FAILED.getCode();
				}
			}

			// Reached for an order type other than purchase or refund, or for a status outside the
			// three handled for that type.
			return 0;
		} else {
			return businessAmountStatus;
		}
    }
    
    public static int getOrderPayStatus(byte businessStatus, int orderType) {
        
        // Branches on order type first, so a purchase business status passed with a refund type
        // falls through to 0.
        if(orderType == OrderType.PURCHACE.getCode()) {
            if(businessStatus == BusinessOrderStatus.PURCHASE_NEW_CREATE.getCode()) {
                return PurchaseOrderStatus.NEW_CREATED.getCode();
            } else if(businessStatus == BusinessOrderStatus.PURCHASE_UNDER_WAY.getCode()){
                // PURCHASE_UNDER_WAY has no pay status constant here and maps to the fixed value
                // 99.
                return 99;
            } else if(businessStatus == BusinessOrderStatus.PURCHASE_COMPLETED.getCode()){
                return PurchaseOrderStatus.COMPLETED.getCode();
            } else if(businessStatus == BusinessOrderStatus.PURCHASE_CLOSED.getCode()){
                return PurchaseOrderStatus.CANCELED.getCode();
            }
        } else if(orderType == OrderType.REFUND.getCode()){
            // Refund statuses map onto RefundOrderStatus, a different enum from the
            // RefundOrderRefundStatus read in getBusinessStatus, so this method is not a direct
            // inverse of that one.
            if(businessStatus == BusinessOrderStatus.REFUND_NEW_CREATE.getCode()) {
                return RefundOrderStatus.NEW_CREATED.getCode();
            } else if(businessStatus == BusinessOrderStatus.REFUND_COMPLETED.getCode()){
                return RefundOrderStatus.COMPLETED.getCode();
            } else if(businessStatus == BusinessOrderStatus.REFUND_FAILED.getCode()){
                return RefundOrderStatus.INACTIVE.getCode();
            }
        }
        
        // Any business status not listed for the given type, for example 5 with a purchase type,
        // returns 0.
        return 0;
    }
}
