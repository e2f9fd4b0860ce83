/*
 * Serializable snapshot of a point bank's settings: namespace, exchange rate, a validity period
 * given as a unit code plus a span, point name, notice text and the effective point balance. Each
 * setter stores its value as given, with no checks between fields.
 */
package com.taltevo.rest.promotion.point.pointbank;

import java.io.Serializable;

public class PointBankDTO implements Serializable {

    private static final long serialVersionUID = 5438924133970128599L;

    private Long id;
    private Integer namespaceId;
    /**
     * The exchange rate is a plain Integer, and no scale or direction of conversion is applied
     * here, so every reader must interpret it the same way.
     */
    private Integer exchangeRate;
    /**
     * periodUnit is a byte code and is read together with periodSpan; neither is meaningful alone,
     * and either can be null.
     */
    private Byte periodUnit;
    private Integer periodSpan;
    // 有效积分
    private Long effectivePoints;
    private String pointName;
    private String notice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public Byte getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(Byte periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Integer getPeriodSpan() {
        return periodSpan;
    }

    public void setPeriodSpan(Integer periodSpan) {
        this.periodSpan = periodSpan;
    }

    public Long getEffectivePoints() {
        return effectivePoints;
    }

    public void setEffectivePoints(Long effectivePoints) {
        this.effectivePoints = effectivePoints;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
