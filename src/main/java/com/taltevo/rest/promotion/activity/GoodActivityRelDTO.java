/*
 * Holds a list of goods together with a total price as a BigDecimal; the total is never computed
 * from the list here, so callers set both fields themselves.
 */
package com.taltevo.rest.promotion.activity;

import com.taltevo.rest.promotion.order.GoodDTO;

import java.math.BigDecimal;
import java.util.List;

public class GoodActivityRelDTO {
    private List<GoodDTO> goodsList;
    private BigDecimal totalGoodsPrice;

    public GoodActivityRelDTO() {
    }

    public List<GoodDTO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public BigDecimal getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(BigDecimal totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }
}
