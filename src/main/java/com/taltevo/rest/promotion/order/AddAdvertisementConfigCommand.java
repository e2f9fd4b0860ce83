/*
 * Requests adding an advertisement config under a namespace, giving the ad link, a business order
 * type string and the merchant, as a plain bean.
 */
package com.taltevo.rest.promotion.order;

public class AddAdvertisementConfigCommand {

    /**
     * Boxed Integer, so an omitted namespace is null rather than 0, unlike the int namespace in
     * GetPlatformMerchantCommand.
     */
    private Integer namespaceId;

    private String advertisementUrl;//广告图片的链接地址
    /**
     * Held as a free string; nothing in this class ties it to the codes of BusinessOrderType.
     */
    private String businessOrderType;//广告配置端参数
    private Long merchantId;//商家id

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getBusinessOrderType() {
        return businessOrderType;
    }

    public void setBusinessOrderType(String businessOrderType) {
        this.businessOrderType = businessOrderType;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }
}
