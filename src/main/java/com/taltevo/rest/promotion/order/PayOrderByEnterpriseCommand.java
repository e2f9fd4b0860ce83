/*
 * Request body that asks for an order to be paid from an enterprise account. The order and
 * merchant ids, the coupon id list and the two integer codes mirror the fields of the same names
 * in PreOrderDTO and PayMethodDTO. Nothing in this class checks that they agree with the order.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Pays an order from an enterprise wallet.
 */
public class PayOrderByEnterpriseCommand {
    /**
     * Free text naming the calling client; it is not validated here.
     */
    private String clientAppName;
    /**
     * Boxed id, separate from any payer id in PayerInfoDTO, and null when not supplied.
     */
    private Long businessPayUserId;
    private Long orderId;
    private Long merchantId;
    /**
     * Coupon ids; the list is stored as given, so duplicates and null entries pass through.
     */
    private List<Long> coupons;
    /**
     * Same Integer code type as PayMethodDTO.paymentType, so a client can copy the chosen option's
     * values into this field and validationType.
     */
    private Integer paymentType;
    private Integer validationType;

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }

    public Long getBusinessPayUserId() {
        return businessPayUserId;
    }

    public void setBusinessPayUserId(Long businessPayUserId) {
        this.businessPayUserId = businessPayUserId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public List<Long> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Long> coupons) {
        this.coupons = coupons;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getValidationType() {
        return validationType;
    }

    public void setValidationType(Integer validationType) {
        this.validationType = validationType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
