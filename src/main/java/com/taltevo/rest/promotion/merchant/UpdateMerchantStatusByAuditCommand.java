/*
 * Carries an audit decision for one merchant: the new status code and a reason text. Because
 * merchantStatus is a primitive int, an unset value reads 0, which MerchantsStatus maps to
 * INVALID.
 */
package com.taltevo.rest.promotion.merchant;

public class UpdateMerchantStatusByAuditCommand {

    private Long merchantId;
    private int merchantStatus;
    private String auditReason;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantStatus() {
        return merchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }
}
