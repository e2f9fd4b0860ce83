/*
 * Holds a merchant id, the contact phone to bind to it and the verification code sent to that
 * phone, as a mutable bean with plain accessors.
 */
package com.taltevo.rest.promotion.merchant;

public class BindContactPhoneOfMerchantCommand {

    private Long merchantId;
    /**
     * No validation annotations here, so any of the three fields may arrive null.
     */
    private String contactPhone;
    private String verificationCode;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
