/*
 * Request for coupon information about a set of goods, bundling the goods list, the coupons
 * already chosen, payer details and the order id; toString emits the whole object as JSON through
 * StringHelper.
 */
package com.taltevo.rest.promotion.coupon.couponjointorders;

import com.taltevo.rest.promotion.order.GoodDTO;
import com.taltevo.rest.promotion.order.PayerInfoDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Every field is protected so subclasses can reach it directly, and none has a default, so both
 * lists read as null rather than empty until a setter supplies them; nothing here checks that the
 * goods list is non-empty.
 */
public class GetCouponInfoByGoodsListCommand {

    /**
     * 商品信息详情
     */
    protected List<GoodDTO> goodsList;

    /**
     * 已选优惠券
     */
    protected List<CouponJointOrdersDTO> selectedCouponList;

    /**
     * 支付用户信息
     */
    protected PayerInfoDTO payerInfoDTO;

    /**
     * 订单id
     */
    protected Long orderId;

    public List<GoodDTO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public List<CouponJointOrdersDTO> getSelectedCouponList() {
        return selectedCouponList;
    }

    public void setSelectedCouponList(List<CouponJointOrdersDTO> selectedCouponList) {
        this.selectedCouponList = selectedCouponList;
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
