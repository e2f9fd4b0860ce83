/*
 * Request that removes an amount of bookkeeping from a point pool, identified by pool id, with a
 * pay type, an amount and an optional remark. Bean validation annotations mark which fields are
 * required.
 */
package com.taltevo.rest.promotion.point.pointpool;

import java.math.BigDecimal;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class DestroyBookkeepingCommand {

   /**
    * namespaceId has no constraint and may be null.
    */
   private Integer namespaceId;

   @NotNull
   private Long poolId;

   @NotNull
   private Byte  payType;

   /**
    * Must be non-null and at least zero. Min compares the BigDecimal by value, so 0 and 0.00 pass
    * while -0.01 fails.
    */
   @NotNull
   @Min(0)
   private BigDecimal  destroyAmount;

   private String remark;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }


    public Long getPoolId() {
        return poolId;
    }

    public void setPoolId(Long poolId) {
        this.poolId = poolId;
    }

    public Byte getPayType() {
        return payType;
    }

    public void setPayType(Byte payType) {
        this.payType = payType;
    }

    public BigDecimal getDestroyAmount() {
        return destroyAmount;
    }

    public void setDestroyAmount(BigDecimal destroyAmount) {
        this.destroyAmount = destroyAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
