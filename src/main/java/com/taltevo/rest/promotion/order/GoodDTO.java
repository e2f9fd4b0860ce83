/*
 * One line of an order: a tag, a name, a count and a price. Every field is independent and
 * nullable, and toString renders JSON through StringHelper.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

/**
 * A good of an order; price in fen.
 */
public class GoodDTO {
    private String goodTag;
    private String goodName;
    /**
     * Nothing here multiplies counts by price or checks that either one is positive; any line
     * total is worked out elsewhere.
     */
    private Integer counts;
    private Long price;

    public String getGoodTag() {
        return goodTag;
    }

    public void setGoodTag(String goodTag) {
        this.goodTag = goodTag;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public Integer getCounts() {
        return counts;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
