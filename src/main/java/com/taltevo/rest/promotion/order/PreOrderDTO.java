/*
 * Response data for an order that is ready to pay. It combines the amount and coupon ids with a
 * list of PayMethodDTO options and a set of commit fields: a URL, a token, a nonce, a timestamp, a
 * separate user token and a pay server URI. Every field is nullable and independent, and nothing
 * here checks them against each other. toString serializes the whole structure, including the
 * nested PayMethodDTO entries, through StringHelper.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * An order ready to pay: the amount (fen), the ways to pay and the tokens that commit it.
 */
public class PreOrderDTO {
    private Long orderId;
    private Long merchantId;
    /**
     * Total as an integer in the smallest unit, so 9900 stands for 99.00; no discount arithmetic
     * happens in this class.
     */
    private Long amount;
    /**
     * Coupon ids applied to the order, stored as given without de-duplication.
     */
    private List<Long> coupons;
    /**
     * Records the element class of the list, because generic erasure hides List<PayMethodDTO>'s
     * element type at runtime.
     */
    @ItemType(PayMethodDTO.class)
    private List<PayMethodDTO> payMethod;
    /**
     * The commit fields below are stored as separate values; this class neither builds nor checks
     * any of them.
     */
    private String orderCommitUrl;
    private String orderCommitToken;
    private String orderCommitNonce;
    /**
     * Boxed Long whose unit is not fixed by this class; it stays null when unset.
     */
    private Long orderCommitTimestamp;
    /**
     * Held apart from orderCommitToken, and the two are never compared here.
     */
    private String userCommitToken;
    private String payServerUri;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public List<Long> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Long> coupons) {
        this.coupons = coupons;
    }

    public List<PayMethodDTO> getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(List<PayMethodDTO> payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrderCommitUrl() {
        return orderCommitUrl;
    }

    public void setOrderCommitUrl(String orderCommitUrl) {
        this.orderCommitUrl = orderCommitUrl;
    }

    public String getOrderCommitToken() {
        return orderCommitToken;
    }

    public void setOrderCommitToken(String orderCommitToken) {
        this.orderCommitToken = orderCommitToken;
    }

    public String getOrderCommitNonce() {
        return orderCommitNonce;
    }

    public void setOrderCommitNonce(String orderCommitNonce) {
        this.orderCommitNonce = orderCommitNonce;
    }

    public Long getOrderCommitTimestamp() {
        return orderCommitTimestamp;
    }

    public void setOrderCommitTimestamp(Long orderCommitTimestamp) {
        this.orderCommitTimestamp = orderCommitTimestamp;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }

    public void setUserCommitToken(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    public String getPayServerUri() {
        return payServerUri;
    }

    public void setPayServerUri(String payServerUri) {
        this.payServerUri = payServerUri;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
