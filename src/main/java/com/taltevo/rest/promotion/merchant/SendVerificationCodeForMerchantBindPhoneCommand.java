/*
 * Requests a verification code for binding a merchant's contact phone. The phone and the code type
 * carry @NotNull, which only takes effect where Bean Validation runs on this object; merchantId
 * has no constraint.
 */
package com.taltevo.rest.promotion.merchant;

import javax.validation.constraints.NotNull;

public class SendVerificationCodeForMerchantBindPhoneCommand {

    private Long merchantId;
    @NotNull
    private String contactPhone;
    @NotNull
    private Integer verificationCodeType;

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

    public Integer getVerificationCodeType() {
        return verificationCodeType;
    }

    public void setVerificationCodeType(Integer verificationCodeType) {
        this.verificationCodeType = verificationCodeType;
    }
}
