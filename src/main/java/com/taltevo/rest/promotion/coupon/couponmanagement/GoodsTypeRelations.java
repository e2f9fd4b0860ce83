/*
 * Pairs a goods type key with its display name as a plain bean rendered as JSON by toString.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.util.StringHelper;

/**
 * A goods type a coupon applies to.
 */
public class GoodsTypeRelations {
    /**
     * Stored as given; nothing here trims or normalises it, so keys that differ only in case are
     * distinct.
     */
    private String goodsTypeKey;
    private String goodsTypeName;

    public String getGoodsTypeKey() {
        return goodsTypeKey;
    }

    public void setGoodsTypeKey(String goodsTypeKey) {
        this.goodsTypeKey = goodsTypeKey;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
