/*
 * Serializable detail view of a single point pool. It holds the exchange rate, bank and namespace,
 * current balance, totals of bought, consumed and issued points, bookkeeping amounts, a balance
 * warning threshold, a contact phone, the pool type and status, and the application mappings
 * attached to the pool. Unlike in PointPoolDTO, bookkeepingAmount here is a Long rather than a
 * BigDecimal, so a value copied between the two classes needs explicit conversion.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.util.List;

public class PointPoolDetailDTO implements Serializable {

    /**
     * Shares its serialVersionUID value with PointPoolDTO. Serialization checks the number per
     * class, so the two do not interfere, but changing it breaks reading older serialized data of
     * this class.
     */
    private static final long serialVersionUID = -6233527536385890277L;

    /**
     * exchangeRate is an Integer that this class only carries; no conversion is done with it here.
     */
    private Integer exchangeRate;

    private Long id;

    private Long bankId;

    private Integer namespaceId;

    //当前余额
    private Long    remainPoints;

    /**
     * totalBuyPoints has no current counterpart. The consumed and issued counts each come as a
     * current and total pair.
     */
    private Long totalBuyPoints;

    //当前消费积分数
    private Long currentConsumedPoints;

    //总消费积分数
    private Long totalConsumedPoints;

    //当前记账金额
    private Long bookkeepingAmount;

    //剩余记账金额
    private Long remainBookkeepingAmount;

    //当前赠送积分数
    private Long currentIssuedPoints;

    //总赠送积分数
    private Long totalIssuedPoints;

    //余额预警
    private Long warningCount;

    //联系方式
    private String phone;

    //积分池类型
    private Byte poolType;

    /**
     * status and poolType are byte codes carried without interpretation in this class.
     */
    private Byte status;

    /**
     * Names PointPoolApplicationMappingDTO as the element type. The list stays null until set,
     * because nothing initializes it.
     */
    @ItemType(PointPoolApplicationMappingDTO.class)
    private List<PointPoolApplicationMappingDTO> dtos;

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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


    public Long getRemainPoints() {
        return remainPoints;
    }

    public void setRemainPoints(Long remainPoints) {
        this.remainPoints = remainPoints;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(Long warningCount) {
        this.warningCount = warningCount;
    }

    public Long getTotalBuyPoints() {
        return totalBuyPoints;
    }

    public void setTotalBuyPoints(Long totalBuyPoints) {
        this.totalBuyPoints = totalBuyPoints;
    }

    public Long getCurrentConsumedPoints() {
        return currentConsumedPoints;
    }

    public void setCurrentConsumedPoints(Long currentConsumedPoints) {
        this.currentConsumedPoints = currentConsumedPoints;
    }

    public Long getTotalConsumedPoints() {
        return totalConsumedPoints;
    }

    public void setTotalConsumedPoints(Long totalConsumedPoints) {
        this.totalConsumedPoints = totalConsumedPoints;
    }

    public Long getBookkeepingAmount() {
        return bookkeepingAmount;
    }

    public void setBookkeepingAmount(Long bookkeepingAmount) {
        this.bookkeepingAmount = bookkeepingAmount;
    }

    public Long getRemainBookkeepingAmount() {
        return remainBookkeepingAmount;
    }

    public void setRemainBookkeepingAmount(Long remainBookkeepingAmount) {
        this.remainBookkeepingAmount = remainBookkeepingAmount;
    }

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

    public Byte getPoolType() {
        return poolType;
    }

    public void setPoolType(Byte poolType) {
        this.poolType = poolType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public List<PointPoolApplicationMappingDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<PointPoolApplicationMappingDTO> dtos) {
        this.dtos = dtos;
    }
}
