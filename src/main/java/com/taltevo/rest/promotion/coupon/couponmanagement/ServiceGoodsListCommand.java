/*
 * Carries the query for a merchant's service goods as a plain bean: a merchant id, an api type
 * string, a category id and five key and name pairs, one per tag level. Each pair is set
 * independently. Nothing here checks that a deeper level is set only when the shallower ones are,
 * or that a key matches its name. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.util.StringHelper;

/**
 * Lists the goods of a merchant's service under up to five tag levels.
 */
public class ServiceGoodsListCommand {
    /**
     * Nullable Long; null passes through unchecked.
     */
    private Long merchantId;
    /**
     * A free String rather than an enum, so any value is accepted here.
     */
    private String apiType;
    /**
     * An id held as a String, unlike merchantId; it is not parsed as a number here.
     */
    private String categoryId;
    /**
     * Levels run from tag1 to tag5 in fixed fields with no list, so a sixth level would need two
     * more fields with accessors.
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

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getTag2Key() {
        return tag2Key;
    }

    public void setTag2Key(String tag2Key) {
        this.tag2Key = tag2Key;
    }

    public String getTag2Name() {
        return tag2Name;
    }

    public void setTag2Name(String tag2Name) {
        this.tag2Name = tag2Name;
    }

    public String getTag3Key() {
        return tag3Key;
    }

    public void setTag3Key(String tag3Key) {
        this.tag3Key = tag3Key;
    }

    public String getTag3Name() {
        return tag3Name;
    }

    public void setTag3Name(String tag3Name) {
        this.tag3Name = tag3Name;
    }

    public String getTag4Key() {
        return tag4Key;
    }

    public void setTag4Key(String tag4Key) {
        this.tag4Key = tag4Key;
    }

    public String getTag4Name() {
        return tag4Name;
    }

    public void setTag4Name(String tag4Name) {
        this.tag4Name = tag4Name;
    }

    public String getTag5Key() {
        return tag5Key;
    }

    public void setTag5Key(String tag5Key) {
        this.tag5Key = tag5Key;
    }

    public String getTag5Name() {
        return tag5Name;
    }

    public void setTag5Name(String tag5Name) {
        this.tag5Name = tag5Name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
