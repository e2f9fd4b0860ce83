/*
 * Serializable record of one payment order. It holds the payer id and the order number as strings,
 * and the paid amount and the merchant id as Long values.
 */
package com.taltevo.rest.promotion.member;

import java.io.Serializable;

public class ListPayOrderDTO  implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the field set stays
     * compatible. Changing the number makes forms written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2610524805142860143L;
    /*买会员的用户的id*/
    private String businessPayerId;
    /*订单号*/
    private String businessOrderNumber;

    /*支出金额*/
    private Long paidAmount;

    /*商户号*/
    private Long merchantId;

    public String getBusinessPayerId() {
        return businessPayerId;
    }

    public void setBusinessPayerId(String businessPayerId) {
        this.businessPayerId = businessPayerId;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }


    /**
     * paidAmount is a whole-number Long, and no unit or scale is stated here, so producer and
     * consumer must agree on it.
     */
    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

}
