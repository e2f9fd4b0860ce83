/*
 * Carries the input for binding a merchant's bank card as a mutable bean whose accessors only read
 * and write the fields below. Which fields matter depends on cardBindType: the order number and
 * date come back from a push, while the phone, verification code and card number serve the
 * collection-style binding.
 */
package com.taltevo.rest.promotion.merchant;

public class BindBankCardForPaymentCommand {

    private Long merchantId;
    /**
     * Boxed Integer, so it is null when left out; nothing in this class checks that the value is 1
     * or 2.
     */
    private Integer cardBindType;//绑卡类型 1:绑卡代付，2绑卡代收
    private String txNum;//push带回的订单号
    private String txDate;//push带回的日期
    private String phone;//代收绑卡的手机号
    private String verificationCode;//代收绑卡的验证码
    private String bankCardNum;//代收绑卡的银行卡号

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getCardBindType() {
        return cardBindType;
    }

    public void setCardBindType(Integer cardBindType) {
        this.cardBindType = cardBindType;
    }

    public String getTxNum() {
        return txNum;
    }

    public void setTxNum(String txNum) {
        this.txNum = txNum;
    }

    public String getTxDate() {
        return txDate;
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }
}
