/*
 * Records the outcome of an audit for one merchant id: a status byte and an optional remark. The
 * fields are unchecked, and toString renders them as JSON through StringHelper.
 */
package com.taltevo.rest.promotion.merchant;

import com.taltevo.util.StringHelper;

/**
 * An audit of a merchant.
 */
public class MerchantAuditInfoDTO {
    private Long merchantId;
    /**
     * Boxed Byte, so an absent status is null; this class does not map it to any named state.
     */
    private Byte auditStatus;
    private String auditRemark;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Byte getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Byte auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
