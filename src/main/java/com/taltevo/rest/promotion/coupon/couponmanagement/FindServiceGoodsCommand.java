/*
 * Request parameters for a service goods lookup: a namespace, a service type name, a business type
 * and a merchant, each null until set.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

public class FindServiceGoodsCommand {

    /**
     * namespaceId is an Integer here while CouponPutonDTO uses Long, so passing a value from one
     * to the other needs an explicit conversion.
     */
    private Integer namespaceId;
    private String serviceTypeName;
    private Long bizType;
    private Long merchantId;

    public Long getBizType() {
        return bizType;
    }

    public void setBizType(Long bizType) {
        this.bizType = bizType;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public Long getMerchantId() { return merchantId; }

    public void setMerchantId(Long merchantId) { this.merchantId = merchantId; }
}
