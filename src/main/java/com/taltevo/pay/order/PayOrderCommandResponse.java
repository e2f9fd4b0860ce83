/*
 * Tells the app how to go on after committing a pay order: which payment path was taken and the
 * data for that path.
 */
package com.taltevo.pay.order;

import com.taltevo.util.StringHelper;

/**
 * Answer to a pay order: paymentType is a PayConstant.PaymentType code that tells how payInfo is
 * used (WeChat pay info JSON, Alipay QR link, or the tokens for the password step).
 */
public class PayOrderCommandResponse {
    /**
     * Read first, since it decides how payInfo is to be read; Integer, so it is null when the
     * answer lacks it.
     */
    private Integer paymentType;
    /**
     * For WeChat it is itself JSON, to be read into WechatPayInfo; this class never parses it.
     */
    private String payInfo;
    /**
     * Same name as the field of ClientConfirmOrderCommand.
     */
    private String orderCommitToken;
    /**
     * Same name as the field of ClientConfirmOrderCommand.
     */
    private String userCommitToken;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public void setUserCommitToken(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
