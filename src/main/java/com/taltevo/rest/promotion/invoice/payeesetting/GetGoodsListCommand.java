/*
 * Holds the request parameters for fetching a goods list for one merchant: an API type, a
 * category, a merchant id and type, five numbered tag key/name pairs and an id. It extends
 * ServiceGoodsListCommand and overrides many of its accessors, so these values live in this
 * class's own private fields. Code that holds the object as the parent type still reaches these
 * fields, because Java dispatches calls to the overridden getters and setters to this class.
 */
package com.taltevo.rest.promotion.invoice.payeesetting;

import com.taltevo.rest.promotion.coupon.couponmanagement.ServiceGoodsListCommand;

import javax.validation.constraints.NotNull;

public class GetGoodsListCommand extends ServiceGoodsListCommand {
    @NotNull
    private String apiType;
    private String categoryId;
    @NotNull
    private Long merchantId;
    private String merchantType;

    /**
     * The five numbered key/name pairs match the tag fields of GoodsMappingDTO by name and type.
     * Nothing here requires the pairs to be filled in order or keeps a key consistent with its
     * name.
     */
    private String tag1Key;
    private String tag1Name;
    private String tag2Key;
    private String tag2Name;
    private String tag3Key;
    private String tag3Name;
    private String tag4Key;
    private String tag4Name;
    private String tag5Key;
    private String tag5Name;
    /**
     * Required together with merchantId and apiType; as a Long it must be null-checked before
     * being unboxed to long.
     */
    @NotNull
    private Long id;

    @Override
    public Long getMerchantId() {
        return merchantId;
    }

    @Override
    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getApiType() {
        return apiType;
    }

    @Override
    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getTag1Key() {
        return tag1Key;
    }

    @Override
    public void setTag1Key(String tag1Key) {
        this.tag1Key = tag1Key;
    }

    @Override
    public String getTag1Name() {
        return tag1Name;
    }

    @Override
    public void setTag1Name(String tag1Name) {
        this.tag1Name = tag1Name;
    }

    @Override
    public String getTag2Key() {
        return tag2Key;
    }

    @Override
    public void setTag2Key(String tag2Key) {
        this.tag2Key = tag2Key;
    }

    @Override
    public String getTag2Name() {
        return tag2Name;
    }

    @Override
    public void setTag2Name(String tag2Name) {
        this.tag2Name = tag2Name;
    }

    @Override
    public String getTag3Key() {
        return tag3Key;
    }

    @Override
    public void setTag3Key(String tag3Key) {
        this.tag3Key = tag3Key;
    }

    @Override
    public String getTag3Name() {
        return tag3Name;
    }

    @Override
    public void setTag3Name(String tag3Name) {
        this.tag3Name = tag3Name;
    }

    @Override
    public String getTag4Key() {
        return tag4Key;
    }

    @Override
    public void setTag4Key(String tag4Key) {
        this.tag4Key = tag4Key;
    }

    @Override
    public String getTag4Name() {
        return tag4Name;
    }

    @Override
    public void setTag4Name(String tag4Name) {
        this.tag4Name = tag4Name;
    }

    @Override
    public String getTag5Key() {
        return tag5Key;
    }

    @Override
    public void setTag5Key(String tag5Key) {
        this.tag5Key = tag5Key;
    }

    @Override
    public String getTag5Name() {
        return tag5Name;
    }

    @Override
    public void setTag5Name(String tag5Name) {
        this.tag5Name = tag5Name;
    }
}
