/*
 * Describes an advertisement config: its namespace, image path, link address and fee, as a bean
 * with plain accessors.
 */
package com.taltevo.rest.promotion.order;

import java.math.BigDecimal;

public class AdvertisementConfigDTO {

    private Integer namespaceId;
    private String advertisementImagePath;//广告图片的路径
    private String advertisementUrl;//广告图片的链接地址
    /**
     * BigDecimal keeps the fee exact in decimal, unlike double; it is null until set.
     */
    private BigDecimal paidAmount;//广告费用

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getAdvertisementImagePath() {
        return advertisementImagePath;
    }

    public void setAdvertisementImagePath(String advertisementImagePath) {
        this.advertisementImagePath = advertisementImagePath;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }
}
