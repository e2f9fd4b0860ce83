/*
 * Pairs a merchant with its pay user like ListMerchantDTO does, but the pay side is a
 * BusinessUserDTO rather than the pay SDK's PayUserDTO. The field keeps the name payUserDTO
 * despite that type.
 */
package com.taltevo.rest.promotion.merchant;

import com.taltevo.pay.user.BusinessUserDTO;

public class ListMerchantsByPayUserIdDTO {

    protected MerchantDTO merchantDTO;
    protected BusinessUserDTO payUserDTO;

    public MerchantDTO getMerchantDTO() {
        return merchantDTO;
    }

    public void setMerchantDTO(MerchantDTO merchantDTO) {
        this.merchantDTO = merchantDTO;
    }

    public BusinessUserDTO getPayUserDTO() {
        return payUserDTO;
    }

    public void setPayUserDTO(BusinessUserDTO payUserDTO) {
        this.payUserDTO = payUserDTO;
    }
}
