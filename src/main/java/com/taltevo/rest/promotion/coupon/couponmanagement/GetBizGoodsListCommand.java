/*
 * Holds filters for a business goods list request, combining namespace, service type and category
 * with tagged key and name pairs. The fields that have accessors are set and read through them
 * with no validation.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

public class GetBizGoodsListCommand {

    private Integer namespaceId;
    /**
     * tag1Key and tag1Name mirror the pair in GetGoodsCategoriesCommand, so values from one
     * request can be copied into the other.
     */
    private String tag1Key;
    private String tag1Name;
    private Long serviceType;
    private String serviceTypeName;
    private String categoryId;

    private String tag3Key;
    private String tag3Name;
    private String tag4Key;
    private String tag4Name;
    private String tag5Key;
    private String tag5Name;

    private Long merchantId;
    private String tag2Key;
    private String tag2Name;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getTag1Key() {
        return tag1Key;
    }

    public void setTag1Key(String tag1Key) {
        this.tag1Key = tag1Key;
    }

    public String getTag1Name() {
        return tag1Name;
    }

    public void setTag1Name(String tag1Name) {
        this.tag1Name = tag1Name;
    }

    public Long getServiceType() {
        return serviceType;
    }

    public void setServiceType(Long serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * categoryId is a String while serviceType is a Long, so a numeric category id must be
     * converted to text before it is set.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
