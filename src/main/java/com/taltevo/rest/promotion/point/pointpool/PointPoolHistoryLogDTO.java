/*
 * Serializable daily history record for a point pool. It holds the points issued and consumed that
 * day as Long counts and the money bought and booked that day as BigDecimal. The day itself
 * appears twice, as a Timestamp in date and as an Integer in dateStr.
 */
package com.taltevo.rest.promotion.point.pointpool;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

public class PointPoolHistoryLogDTO implements Serializable {

    /**
     * Changing this explicit serialVersionUID breaks deserializing records written with the old
     * value.
     */
    private static final long serialVersionUID = -7426664847089405352L;

    //哪个积分池
    private Long poolId;

    private Integer namespaceId;

    //当日赠送积分数
    private Long currentIssuedPoints;

    //当日消费积分数
    private Long currentConsumedPoints;

    //当日购买金额
    private BigDecimal currentBuyAmount;

    //当日记账金额
    private BigDecimal currentBookkeepingAmount;

    //日期
    private Timestamp date;

    /**
     * dateStr is an Integer field set independently of date, and nothing here derives one from the
     * other.
     */
    private Integer dateStr;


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

    public Long getCurrentIssuedPoints() {
        return currentIssuedPoints;
    }

    public void setCurrentIssuedPoints(Long currentIssuedPoints) {
        this.currentIssuedPoints = currentIssuedPoints;
    }

    public Long getCurrentConsumedPoints() {
        return currentConsumedPoints;
    }

    public void setCurrentConsumedPoints(Long currentConsumedPoints) {
        this.currentConsumedPoints = currentConsumedPoints;
    }

    public BigDecimal getCurrentBuyAmount() {
        return currentBuyAmount;
    }

    public void setCurrentBuyAmount(BigDecimal currentBuyAmount) {
        this.currentBuyAmount = currentBuyAmount;
    }

    public BigDecimal getCurrentBookkeepingAmount() {
        return currentBookkeepingAmount;
    }

    public void setCurrentBookkeepingAmount(BigDecimal currentBookkeepingAmount) {
        this.currentBookkeepingAmount = currentBookkeepingAmount;
    }

    public Timestamp getDate() {
        return date;
    }

    /**
     * The Timestamp is stored by reference, and java.sql.Timestamp is mutable, so a caller that
     * changes it after setDate also changes this record.
     */
    public void setDate(Timestamp date) {
        this.date = date;
    }

    public Integer getDateStr() {
        return dateStr;
    }

    public void setDateStr(Integer dateStr) {
        this.dateStr = dateStr;
    }
}
