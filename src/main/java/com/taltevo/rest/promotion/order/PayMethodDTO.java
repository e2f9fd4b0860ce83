/*
 * Describes one payment option. It holds display data (a name and a logo), two integer codes, a
 * raw JSON text and a nested PaymentParamsDTO. PreOrderDTO keeps a list of these, so the client
 * receives several options for a single order. toString serializes the nested params as part of
 * the same JSON.
 */
package com.taltevo.rest.promotion.order;

import com.taltevo.util.StringHelper;

/**
 * A way an order can be paid; paymentType is a PayConstant.PaymentType code, extendInfo a JSON
 * text.
 */
public class PayMethodDTO {
    private Integer paymentType;
    private String paymentName;
    private String paymentLogo;
    /**
     * Integer code, independent of paymentType; it is not checked or mapped to names here.
     */
    private Integer validationType;
    /**
     * Held as an unparsed String, so a consumer must parse it and handle null or malformed text
     * itself.
     */
    private String extendInfo;
    /**
     * May be null; it is nested into this object's JSON output when set.
     */
    private PaymentParamsDTO paymentParams;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaymentLogo() {
        return paymentLogo;
    }

    public void setPaymentLogo(String paymentLogo) {
        this.paymentLogo = paymentLogo;
    }

    public Integer getValidationType() {
        return validationType;
    }

    public void setValidationType(Integer validationType) {
        this.validationType = validationType;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public PaymentParamsDTO getPaymentParams() {
        return paymentParams;
    }

    public void setPaymentParams(PaymentParamsDTO paymentParams) {
        this.paymentParams = paymentParams;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
