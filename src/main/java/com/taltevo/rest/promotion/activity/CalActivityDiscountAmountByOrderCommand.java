/*
 * Request data for working out an order's activity discount: the goods list, the order id and the
 * paying user's info, each set through plain setters.
 */
package com.taltevo.rest.promotion.activity;

import com.taltevo.rest.promotion.order.GoodDTO;
import com.taltevo.rest.promotion.order.PayerInfoDTO;

import java.util.List;

/**
 * <p>计算优惠金额 请求参数Command</p>
 */
public class CalActivityDiscountAmountByOrderCommand {
    /**
     * Fields are protected rather than private, so subclasses can read and write them directly
     * without the accessors.
     */
    protected List<GoodDTO> goodsList; //商品列表
    protected Long orderId;//订单Id
    protected PayerInfoDTO payerInfoDTO;//支付用户信息

    public CalActivityDiscountAmountByOrderCommand() {
    }

    public List<GoodDTO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public PayerInfoDTO getPayerInfoDTO() {
        return payerInfoDTO;
    }

    public void setPayerInfoDTO(PayerInfoDTO payerInfoDTO) {
        this.payerInfoDTO = payerInfoDTO;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
