/*
 * Holds one page of merchant audit records plus an anchor for requesting the next page, as a
 * Serializable bean with plain accessors.
 */
package com.taltevo.rest.promotion.merchant;

import java.io.Serializable;
import java.util.List;

public class MerchantAuditInfoDTOResponse implements Serializable {

    /**
     * Serializing this object also serializes the list, so the list instance and its elements must
     * be serializable too.
     */
    private List<MerchantAuditInfoDTO> merchantAuditInfoDTOList;
    /**
     * Boxed Long, so it can be null when the producer sets no anchor.
     */
    private Long nextPageAnchor;

    public List<MerchantAuditInfoDTO> getMerchantAuditInfoDTOList() {
        return merchantAuditInfoDTOList;
    }

    public void setMerchantAuditInfoDTOList(List<MerchantAuditInfoDTO> merchantAuditInfoDTOList) {
        this.merchantAuditInfoDTOList = merchantAuditInfoDTOList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
