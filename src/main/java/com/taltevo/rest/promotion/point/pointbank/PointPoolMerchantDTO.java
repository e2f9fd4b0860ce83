/*
 * Describes one merchant inside a point pool for listing responses, combining the merchant's
 * identity and contacts with its point and money figures. Point counts (current issued, total
 * issued, bought and bookkeeping) are Long values, while money amounts (bookkeeping amount and
 * total paid) are BigDecimal. Each value is stored exactly as its setter receives it, with no
 * checks across fields. The class is the element type of ListPointPoolMerchantResponse.dtos.
 */
package com.taltevo.rest.promotion.point.pointbank;

import java.io.Serializable;
import java.math.BigDecimal;

public class PointPoolMerchantDTO implements Serializable {
    private static final long serialVersionUID = 3118501955193176259L;

    /** 当前发行积分 */
    private Long currentIssuedPoints;
    /** 总发行积分 */
    private Long totalIssuedPoints;
    /** 记账金额 */
    private BigDecimal bookkeepingAmount;
    /** 资金总支付金额 */
    private BigDecimal totalPaidAmount;
    /**
     * 收款方类型
     */
    private Integer paymentPayeeType;
    /** 商家名称 */
    private String name;
    /** 商家负责人名称 */
    private String merchantOwnerName;
    /** 商家id */
    private Long id;
    /** 域空间id */
    private Integer namespaceId;

    /**
     * 总购买积分
     */
    private Long totalBuyPoints;

    /**
     * 记账积分
     */
    private Long bookkeepingPoints;

    /**
     * 分配类型
     */
    private Byte distributionType;

    /** 联系人姓名 */
    private String contactName;
    /** 联系人电话 */
    private String contactPhone;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMerchantOwnerName() {
        return merchantOwnerName;
    }

    public void setMerchantOwnerName(String merchantOwnerName) {
        this.merchantOwnerName = merchantOwnerName;
    }

    /**
     * Per its field comment, id is the merchant's id rather than an id for this pool entry.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * currentIssuedPoints and totalIssuedPoints are independent fields, and nothing here keeps the
     * current figure at or below the total.
     */
    public Long getCurrentIssuedPoints() {
        return currentIssuedPoints;
    }

    public void setCurrentIssuedPoints(Long currentIssuedPoints) {
        this.currentIssuedPoints = currentIssuedPoints;
    }

    public Long getTotalIssuedPoints() {
        return totalIssuedPoints;
    }

    public void setTotalIssuedPoints(Long totalIssuedPoints) {
        this.totalIssuedPoints = totalIssuedPoints;
    }

    /**
     * Compare amounts with compareTo, because BigDecimal.equals also checks scale and treats 5.0
     * and 5.00 as different.
     */
    public BigDecimal getBookkeepingAmount() {
        return bookkeepingAmount;
    }

    public void setBookkeepingAmount(BigDecimal bookkeepingAmount) {
        this.bookkeepingAmount = bookkeepingAmount;
    }

    /**
     * The total paid amount is kept separately from bookkeepingAmount; nothing here derives one
     * from the other or checks that they agree.
     */
    public BigDecimal getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(BigDecimal totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    /**
     * The payee type is an Integer code while distributionType is a Byte code, so mapping code
     * must keep each one's width.
     */
    public Integer getPaymentPayeeType() {
        return paymentPayeeType;
    }

    public void setPaymentPayeeType(Integer paymentPayeeType) {
        this.paymentPayeeType = paymentPayeeType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Bookkeeping points sit beside bookkeepingAmount but are set separately, so a caller that
     * changes one must update the other itself.
     */
    public Long getBookkeepingPoints() {
        return bookkeepingPoints;
    }

    public void setBookkeepingPoints(Long bookkeepingPoints) {
        this.bookkeepingPoints = bookkeepingPoints;
    }

    public Long getTotalBuyPoints() {
        return totalBuyPoints;
    }

    public void setTotalBuyPoints(Long totalBuyPoints) {
        this.totalBuyPoints = totalBuyPoints;
    }

    public Byte getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(Byte distributionType) {
        this.distributionType = distributionType;
    }
}
