/*
 * Query parameters for a point pool's history log over a time window. Validation requires
 * merchant, namespace and both time bounds, while poolId may be omitted.
 */
package com.taltevo.rest.promotion.point.pointpool;

import javax.validation.constraints.NotNull;

public class GetPointPoolHistoryLogCommand {

    @NotNull
    private Long merchantId;

    private Long poolId;

    @NotNull
    private Integer namespaceId;

    /**
     * Validation only checks that the two bounds are present. Their order and units are not
     * enforced here.
     */
    @NotNull
    private Long beginTime;

    @NotNull
    private Long endTime;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getPoolId() {
        return poolId;
    }

    public void setPoolId(Long poolId) {
        this.poolId = poolId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
