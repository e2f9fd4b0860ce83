/*
 * Looks up a point pool id by merchant and namespace. Both fields are marked NotNull, so
 * validation rejects a request missing either one.
 */
package com.taltevo.rest.promotion.point.pointpool;

import javax.validation.constraints.NotNull;

public class GetPointPoolIdCommand {

    @NotNull
    private Long merchantId;

    @NotNull
    private Integer namespaceId;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
