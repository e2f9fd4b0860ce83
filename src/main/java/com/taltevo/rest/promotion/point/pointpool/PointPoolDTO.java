/*
 * Serializable summary of one point pool for list views: its identity, owning bank and namespace,
 * pool and community names, balance, bookkeeping amount and status codes. ResPointPoolDTO carries
 * a list of these. Points are whole Long counts, while the bookkeeping amount is a BigDecimal.
 */
package com.taltevo.rest.promotion.point.pointpool;

import java.io.Serializable;
import java.math.BigDecimal;

public class PointPoolDTO implements Serializable {

    /**
     * PointPoolDetailDTO uses the same serialVersionUID value. Serialization checks the number per
     * class, so the shared value causes no clash.
     */
    private static final long serialVersionUID = -6233527536385890277L;

    private Long id;

    /**
     * generalFlag is a byte code carried as-is. This class gives no meaning to its values.
     */
    private Byte generalFlag;

    private Long bankId;

    private Integer namespaceId;

    private String poolName;

    /**
     * communityId and communityName are set independently, and nothing here keeps them consistent.
     */
    private Long communityId;

    private String communityName;

    //积分余额
    private Long remainPoints;

    //记账金额
    private BigDecimal bookkeepingAmount;

    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getGeneralFlag() {
        return generalFlag;
    }

    public void setGeneralFlag(Byte generalFlag) {
        this.generalFlag = generalFlag;
    }

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Long getRemainPoints() {
        return remainPoints;
    }

    public void setRemainPoints(Long remainPoints) {
        this.remainPoints = remainPoints;
    }

    public BigDecimal getBookkeepingAmount() {
        return bookkeepingAmount;
    }

    public void setBookkeepingAmount(BigDecimal bookkeepingAmount) {
        this.bookkeepingAmount = bookkeepingAmount;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
