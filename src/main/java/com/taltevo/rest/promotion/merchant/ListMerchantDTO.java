/*
 * Pairs a merchant with its pay-SDK user record so a listing returns both in one item. Both fields
 * are protected, so subclasses and classes in this package can reach them directly, and either may
 * be null.
 */
package com.taltevo.rest.promotion.merchant;

import com.taltevo.paySDK.pojo.PayUserDTO;

public class ListMerchantDTO {

    protected MerchantDTO merchantDTO;
    protected PayUserDTO payUserDTO;

    public MerchantDTO getMerchantDTO() {
        return merchantDTO;
    }

    public void setMerchantDTO(MerchantDTO merchantDTO) {
        this.merchantDTO = merchantDTO;
    }

    public PayUserDTO getPayUserDTO() {
        return payUserDTO;
    }

    public void setPayUserDTO(PayUserDTO payUserDTO) {
        this.payUserDTO = payUserDTO;
    }
}
